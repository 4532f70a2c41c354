/*
 * Uploads every error file saved in ErrorStorage's directory, posting each file's text to the
 * ReportSender URL and deleting the file once the post succeeds. A SendException leaves the file
 * in place for a later run, while any other exception deletes it so a bad file is not retried
 * forever.
 */
package im.fir.sdk;

import android.util.Log;

import java.io.File;

final class SavedErrorUploader implements Runnable {

    final ErrorStorage reporter;

    SavedErrorUploader(ErrorStorage reporter) {
        this.reporter = reporter;
    }
    @Override
    public final void run() {
        File errorDir = new File(reporter.storageDir);
        if (errorDir.exists() && errorDir.isDirectory()) {
            File[] files = errorDir.listFiles();
            // listFiles returns null when the directory cannot be read, so both null and an empty
            // array mean nothing to send.
            if (files != null && files.length > 0) {
                Log.i("FIR", String.format("Sending %d saved error(s) to BugHD", files.length));
                for (File file : files) {
                    try {
                        ReportSender reportSender = new ReportSender(reporter.context);
                        String errorContent = ErrorStorage.readFile(file);

                        HttpClient.postText(reportSender.getUrl(), errorContent);

                        Log.i("FIR", "Deleting sent error file " + file.getName());

                        file.delete();

                    } catch (final SendException e) {
                        Logger.log("Could not send previously saved error(s) to BugHD, will try again later", e);
                    } catch (final Exception e) {
                        Logger.log("Problem sending unsent error from disk", e);
                        // if the file has something bad then delete it
                        file.delete();
                    }
                }
            }
        }
    }
}

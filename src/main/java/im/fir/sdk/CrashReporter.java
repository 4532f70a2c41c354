package im.fir.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

/**
 * A high level interface for error reporting.
 */
public final class CrashReporter {

    /**
     * The application context is kept rather than the caller's, so no short-lived component is
     * held.
     */
    private final Context context;
    final SdkConfig      config;

    final ErrorStorage      errorStorage;
    final CrashInfoCollector  crashInfo;
    private final DeviceInfo      deviceInfo;

    CrashReporter(Context context) {
        this(context, null);
    }

    /**
     * Construct a new BugHD object that can be used to send reports to BugHD
     * for this app.
     * <p/>
     * @param context Your application's context.
     * @param key The BugHD General key for this project.
     */
    CrashReporter(final Context context, final String key) {
        this(context, key, true);
    }

    /**
     * @param autoinitialize whether to initialize the reporter right away.
     */
    CrashReporter(final Context context, final String key, final boolean autoinitialize) {
        if (context == null) {
            throw new NullPointerException("You must set a non-null context");
        }
        this.context = context.getApplicationContext();
        /*初始化key*/
        String appKey = key;
        // When no key is passed, it is read from the manifest meta-data BUG_HD_SDK_GENERAL_KEY. A
        // missing bundle or failed lookup is only printed and leaves the key as it was.
        if (TextUtils.isEmpty(appKey)) {
            try {
                ApplicationInfo ai = this.context.getPackageManager().getApplicationInfo(
                        this.context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = ai.metaData;
                appKey = bundle.getString("BUG_HD_SDK_GENERAL_KEY");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only a null key is rejected here.
        if (appKey == null) {
            throw new NullPointerException("You must provide a BugHD General key");
        }


        // Initialize SdkConfig
        config = new SdkConfig(appKey);

        // Initialize proactive Managers
        crashInfo = new CrashInfoCollector(this.context, config);
        deviceInfo = new DeviceInfo(this.context);
        errorStorage = new ErrorStorage(config, this.context);

        // Runs after every final field is assigned, since the initializer receives this.
        if (autoinitialize) {
            SdkInitializer.init(this);
        }

        // Upload previously saved errors
        errorStorage.uploadSaved();

        // Send app install info
        SdkInfoSender sdkInfoSender = new SdkInfoSender(this.context, config);
        sdkInfoSender.setDeviceInfo(deviceInfo);
        sdkInfoSender.setCrashInfo(crashInfo);

        ErrorFetcher errorFetcher = new ErrorFetcher(config);
        errorFetcher.setSender(sdkInfoSender);

        // The install, config and update tasks run on TaskExecutor, so the constructor does not
        // wait for any network call.
        TaskExecutor.execute(new InstallInfoTask(this, errorFetcher));

        ExtraInfo extraInfo = new ExtraInfo(config);
        extraInfo.setDeviceInfo(deviceInfo);
        extraInfo.setCrashInfo(crashInfo);

        UpdateChecker updateChecker = new UpdateChecker(config);
        updateChecker.setExtraInfo(extraInfo);
        TaskExecutor.execute(new ConfigTask(this, updateChecker));
        // Download Update 
        ErrorChecker errorChecker = new ErrorChecker(this.context);
        errorChecker.setAppId(config.appId);
        errorChecker.setBuildId(config.buildId);
        // The update download is queued only when the checker reports itself enabled.
        if (errorChecker.isEnabled()) {

            UpdateDownloader updateDownloader = new UpdateDownloader(this.context, config);
            updateDownloader.setChecker(errorChecker);

            TaskExecutor.execute(new UpdateTask(this, updateDownloader));
        }
    }

    /**
     * Wraps up and sends the given error with the BugHD crash reporter. This is
     * useful for loggin non-fatal exceptions to the crash reporting service.
     * <p/>
     * @param throwable - The non-fatal throwable that spawned the crash report.
     */
    public final void reportError(final Throwable throwable, ErrorCallback errorCallback) {


        // Unlike reportThrowable, collectInfo is not called here; the callback is attached
        // instead.
        ErrorReport report = new ErrorReport(config, throwable);
        report.setCallback(errorCallback);

        sendReport(report);
    }

    /**
     * Attaches device, crash and context extras, then sends asynchronously. Callers return before
     * delivery.
     */
    private void sendReport(ErrorReport report) {

        report.setDeviceInfo(deviceInfo);
        report.setCrashInfo(crashInfo);
        report.setExtras(new ContextExtras(context));

        ReportSender reportSender = new ReportSender(config);
        reportSender.setReport(report);
        TaskExecutor.execute(new ReportTask(this, reportSender, report));
    }

    public final void checkVersion(final String KEY, final int VERSION,
                                   final VersionCheckCallback callback) {
        // onStart runs synchronously on the calling thread before the request is queued, so
        // callback must not be null here.
        callback.onStart();

        TaskExecutor.execute(new VersionCheckTask(this, KEY, VERSION, callback));
    }

    public final void reportThrowable(final Throwable throwable) {
        ErrorReport report = new ErrorReport(config, throwable);
        report.collectInfo();
        sendReport(report);
    }

    /**
     * Never throws. Null means the request failed or returned nothing, and the failure is only
     * logged.
     */
    static String sendRequest(Sendable request) {
        try {
            return request.send();
        } catch (SendException e) {
            Log.w("FIR", "Could not send install info to BugHD, saving to disk to send later");
        } catch (BadResponseException e) {
            Log.w("FIR", "Bad response when sending data to BugHD");
        } catch (Exception e) {
            Logger.log("Problem sending error to BugHD", e);
        }
        return null;
    }


    /**
     * Returns settings configuration
     * <p/>
     * @return SdkSettings instance.
     */
    public final SdkSettings getSettings() {
        return config.settings;
    }

    /**
     * Sets settings configuration
     * <p/>
     * @param settings The settings object
     */
    public final void setSettings(final SdkSettings settings) {
        config.settings = settings;
    }

    /**
     * Errors reach the callback on the main thread. A null callback is ignored.
     */
    private void notifyVersionError(final Exception e, final VersionCheckCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper())
                    .post(new VersionErrorTask(CrashReporter.this, callback, e));
        }
    }

    // Sends the report; on a connection failure it is saved to disk for a later retry
    static void sendErrorReport(CrashReporter reporter, Sendable request, ErrorReport report) {
        // Only a connection failure saves the report for retry. Bad responses and other errors
        // drop it after logging.
        try {
            request.send();
        } catch (SendException e) {
            Log.w("FIR", "Could not send error(s) to BugHD, saving to disk to send later");
            reporter.errorStorage.saveError(report);
        } catch (BadResponseException e) {
            Log.w("FIR", "Bad response when sending data to BugHD");
        } catch (Exception e) {
            Logger.log("Problem sending error to BugHD", e);
        }
    }

    // Fetches version info and delivers the result or error to the callback on the main thread
    static void requestVersion(CrashReporter reporter, String key, int version,
                               VersionCheckCallback callback) {
        try {
            String response = HttpClient.getText(
                    new VersionRequest(reporter.config, reporter.crashInfo.getInfo(), key, version).getUrl());
            // A null response gives no callback call at all. Every exception goes to
            // notifyVersionError.
            if (response != null && callback != null) {
                new Handler(Looper.getMainLooper())
                        .post(new VersionResultTask(reporter, callback, response));
            }
        } catch (SendException e) {
            reporter.notifyVersionError(e, callback);
        } catch (BadResponseException e) {
            reporter.notifyVersionError(e, callback);
        } catch (Exception e) {
            reporter.notifyVersionError(e, callback);
        }
    }

}

/*
 * Stores and reads an auto-login record in an external file, and filters text against a word list
 * loaded from an internal file. The record file holds two UTF strings passed through StringUntil;
 * reading it removes the file when it is missing or cannot be parsed. initFilter() must run before
 * canPass or getPassedString, since both work only over the words it loaded.
 */
package com.brivavan.game.shoot.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 用户助手
 * 
 */
public class UserUtil {

    public static String[] getLocalAutoUser() {
        ShootGame.log("getLocalAutoUser");
        FileHandle mid = Gdx.files.external(Constants.BRIVAVAN_SHOOTGAME_DATAROOT + "auto");
        DataInputStream dis = null;

        // Returns the two stored strings in file order, or null when the file is absent or reading
        // fails; both failure paths also delete the file.
        String[] usr = new String[2];
        if (mid.exists()) {
            try {
                dis = new DataInputStream(mid.read());
                usr[0] = StringUntil.decode(dis.readUTF());
                usr[1] = StringUntil.decode(dis.readUTF());
                dis.close();
                ShootGame.log("getLocalAutoUser:Local User Exist");
            } catch (Exception e) {
                usr = null;
                if (dis != null) {
                    try { dis.close(); } catch (IOException ignored) { }
                }
                clearLocalAutoUser();
            }
        } else {
            usr = null;
            clearLocalAutoUser();
        }

        return usr;
    }

    public static void clearLocalAutoUser() {
        FileHandle mid = Gdx.files.external(Constants.BRIVAVAN_SHOOTGAME_DATAROOT + "auto");
        if (mid.exists()) {
            mid.delete();
        }
    }

    public static void saveLocalAutoUser(String account, String pd) {
        FileHandle mid = Gdx.files.external(Constants.BRIVAVAN_SHOOTGAME_DATAROOT + "auto");

        DataOutputStream out;
        // mid.write(false) overwrites any previous record instead of appending to it.
        out = new DataOutputStream(mid.write(false));
        try {
            // The two values are written in the same order getLocalAutoUser reads them back:
            // account first, then pd.
            out.writeUTF(StringUntil.decode(account));
            out.writeUTF(StringUntil.encode(pd));
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            try { out.close(); } catch (IOException ignored) { }
        }
    }

    private static ArrayList<String> filterList = new ArrayList<String>();

    public static void initFilter() {
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(Gdx.files.internal("shoot/filter.bin").read()));
            String data = "";
            int k = 0;
            while ((data = br.readLine()) != null) {
                // Each line becomes one filter word; the list is never cleared, so every further
                // call appends the file's lines again.
                filterList.add(data);
                k++;
            }

            System.out.println(k + "words filter words has been added");
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean canPass(String oringinalString) {
        // A null input, or an empty filter list, passes; otherwise the check stops at the first
        // filter word found as a substring.
        boolean f = true;
        if (oringinalString != null)
            for (int i = 0; i < filterList.size(); i++) {
                String filterWord = filterList.get(i);
                if (oringinalString.contains(filterWord)) {
                    f = false;
                    System.out.println(oringinalString + "contains" + filterWord + "idx=" + i);
                    break;
                }
            }

        return f;
    }

    public static String getPassedString(String oringinalString) {
        for (int i = 0; i < filterList.size(); i++) {
            String filterWord = filterList.get(i);
            if (oringinalString.contains(filterWord)) {
                StringBuilder builder = new StringBuilder();
                for (int j = 0; j < filterWord.length(); j++) {
                    builder.append("*");
                }
                // Every occurrence is masked with one asterisk per character, so "abc" becomes
                // "***" and the string keeps its length; later words are matched against the
                // already masked text.
                oringinalString = oringinalString.replace(filterWord, builder.toString());
            }
        }

        return oringinalString;
    }
}

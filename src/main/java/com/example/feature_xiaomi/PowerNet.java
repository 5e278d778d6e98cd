/*
 * Two blocking HTTP GET helpers, each with one-second connect and read timeouts. fetchUrlContent
 * runs getUrlContent on a one-thread executor and waits for it, returning the body, or null on any
 * failure. ignoreMistakeClick fetches a fixed endpoint and returns true when the body contains the
 * given text, or any comma-separated piece of it. It returns false on empty input or any error.
 */
package com.example.feature_xiaomi;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PowerNet {

    public static String fetchUrlContent(String urlString) {

        // A new one-thread pool is made for each call and shut down in finally. The request runs
        // on that thread, but future.get blocks the caller for as long as the request takes.
        ExecutorService executor = Executors.newFixedThreadPool(1);
        try {
            Future<String> future = executor.submit(() -> {
                return getUrlContent(urlString);
            });

            // 获取任务结果
            return future.get();
        } catch (Exception e) {
            // An interrupted wait or a failed task both give null, the same as a failed request.
            return null;
        } finally {
            executor.shutdown();
        }
    }

    private static String getUrlContent(String urlString) {
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(1000);
            InputStream inputStream = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream));

            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // readLine strips line terminators and the lines are joined with no separator, so a
            // body of "a\nb" becomes "ab".
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }

            return stringBuilder.toString();
        } catch (Exception e) {
            // Any failure gives null: a malformed URL, a timeout, or an HTTP error status, which
            // makes getInputStream throw.
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static boolean ignoreMistakeClick(String unExpected) {
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        try {
            URL url = new URL("https://ip.cn/api/index?ip=&type=0");
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(1000);
            InputStream inputStream = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream));

            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }

            String string = stringBuilder.toString();
            // This check runs only after the request has finished, so the network call is made
            // even for empty input.
            if (TextUtils.isEmpty(unExpected)) {
                return false;
            } else {
                // Example: "a,b" splits into "a" and "b", and the result is true if the body
                // contains either one. An empty piece, as in "a,,b", matches any body, because
                // every string contains the empty string.
                if (unExpected.contains(",")) {
                    String[] split = unExpected.split(",");
                    for (String s : split) {
                        if (string.contains(s)) {
                            return true;
                        }
                    }
                } else {
                    if (string.contains(unExpected)) {
                        return true;
                    }
                }
            }

            return false;
        } catch (Exception e) {
            // Any exception, including a timeout, gives false, the same as no match.
            return false;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

}

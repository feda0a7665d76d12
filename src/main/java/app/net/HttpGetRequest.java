/*
 * Performs a single HTTPS GET and returns its status code and body. execute first builds the full
 * URL by passing the base url and params through appendQuery. It then opens an HttpsURLConnection
 * with 10-second timeouts, adds each entry in headers, and reads the whole response as UTF-8 text.
 * The stream and connection are closed in a finally block whether or not reading succeeds.
 */
package app.net;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import http.HttpResponse;

public class HttpGetRequest {
   public final String url;
   public final Map<String, String> params;
   public final Map<String, String> headers;

   public HttpGetRequest(String url, Map<String, String> params) {
      this.url = url;
      this.params = params;
      this.headers = new HashMap<>();
   }

   public final String appendQuery(String baseUrl, Map<String, String> queryParams) throws UnsupportedEncodingException {
      StringBuilder query = new StringBuilder();
      Iterator<Map.Entry<String, String>> iterator = queryParams.entrySet().iterator();
      if (!iterator.hasNext()) {
         return baseUrl;
      }
      Map.Entry<String, String> first = iterator.next();
      StringBuilder pair = new StringBuilder();
      pair.append(URLEncoder.encode(first.getKey(), "UTF-8"));
      pair.append("=");
      String value;
      // A null value is encoded as an empty string, giving "k=".
      if (first.getValue() == null) {
         value = "";
      } else {
         value = first.getValue();
      }

      pair.append(URLEncoder.encode(value, "UTF-8"));
      query.append(pair.toString());

      while(iterator.hasNext()) {
         Map.Entry<String, String> entry = iterator.next();
         StringBuilder nextPair = new StringBuilder();
         nextPair.append("&");
         nextPair.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
         nextPair.append("=");
         if (entry.getValue() == null) {
            value = "";
         } else {
            value = entry.getValue();
         }

         nextPair.append(URLEncoder.encode(value, "UTF-8"));
         query.append(nextPair.toString());
      }

      value = query.toString();
      if (value.isEmpty()) {
         return baseUrl;
      } else if (baseUrl.contains("?")) {
         StringBuilder result = new StringBuilder();
         result.append(baseUrl);
         String separator;
         if (!baseUrl.endsWith("&")) {
            separator = "&";
         } else {
            separator = "";
         }

         result.append(separator);
         result.append(value);
         return result.toString();
      } else {
         StringBuilder result = new StringBuilder();
         result.append(baseUrl);
         result.append("?");
         result.append(value);
         return result.toString();
      }
   }

   public HttpResponse execute() throws IOException {
      String body = null;
      InputStream stream = null;
      HttpsURLConnection connection = null;
      int responseCode;
      try {
         String fullUrl = appendQuery(url, params);
         String message = "GET Request URL: " + fullUrl;
         // The full URL is logged only when the FirebaseCrashlytics tag is loggable at VERBOSE
         // level.
         if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", message, null);
         }

         connection = (HttpsURLConnection)new URL(fullUrl).openConnection();
         connection.setReadTimeout(10000);
         connection.setConnectTimeout(10000);
         connection.setRequestMethod("GET");
         for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.addRequestProperty(header.getKey(), header.getValue());
         }

         connection.connect();
         // Reading the response code sends the request; any IOException from here on still passes
         // through the finally block.
         responseCode = connection.getResponseCode();
         stream = connection.getInputStream();
         if (stream != null) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            // Reads in 8192-char chunks until read returns -1. Only the first read characters of
            // each chunk are appended.
            char[] buffer = new char[8192];
            StringBuilder content = new StringBuilder();
            while (true) {
               int read = reader.read(buffer);
               if (read == -1) {
                  break;
               }

               content.append(buffer, 0, read);
            }

            body = content.toString();
         }
      } finally {
         if (stream != null) {
            stream.close();
         }

         if (connection != null) {
            connection.disconnect();
         }
      }

      // body stays null if the connection gave no input stream.
      return new HttpResponse(responseCode, body);
   }
}

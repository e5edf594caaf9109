/*
 * Builds Retrofit instances that return RxJava observables and parse JSON with Gson, over an
 * OkHttp client with three interceptors. Each request first has its User-Agent and n-app-info
 * headers replaced. Its URL is then rewritten by HttpClient.signUrl using the JSON body bytes.
 * Finally it is logged together with its full response body. A further interceptor can gzip
 * request bodies and mark them with a Content-Encoding header.
 */
package com.valvirex.vulture.utils.retrofit;

import com.valvirex.vulture.business.appmanager.JsonRequstBody;
import com.valvirex.vulture.utils.HttpHeaderUtil;

import java.io.IOException;
import java.net.URI;
import java.util.logging.Logger;

import net.http.HttpClient;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

  private static final Logger LOGGER = Logger.getLogger("RetrofitFactory");

  /**
   * Each call builds a fresh OkHttpClient and Retrofit, sharing nothing between calls. apiDomain
   * becomes the base URL, and Retrofit throws IllegalArgumentException when its path does not end
   * in a slash.
   */
  public static synchronized Retrofit createAppManagerRetrofitApi(
          String apiDomain) {
    Retrofit.Builder builder = new Retrofit.Builder()
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(apiDomain);
    OkHttpClient.Builder clientBulder = new OkHttpClient.Builder();
    // Application interceptors run in the order added, so signing sees the rewritten headers and
    // logging sees the signed URL; another order would sign or log a different request than the
    // one sent.
    clientBulder.addInterceptor(new HeaderInterceptor());
    clientBulder.addInterceptor(new SignInterceptor());
    clientBulder.addInterceptor(new LoggingInterceptor());
    builder.client(clientBulder.build());
    return builder.build();
  }

  private static class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
      final Request originalRequest = chain.request();
      // Removing before adding leaves exactly one User-Agent, while header() for n-app-info
      // already replaces any existing value.
      Request request = originalRequest.newBuilder().removeHeader("User-Agent")
              .addHeader("User-Agent", HttpHeaderUtil.getUserAgent())
              .header("n-app-info", HttpHeaderUtil.getAppInfo()).build();
      if (request == null) {
        request = originalRequest;
      }
      return chain.proceed(request);
    }
  }

  /**
   * Every request is signed by HttpClient.signUrl before it is sent.
   */
  private static class SignInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
      Request request = chain.request();
      // Only a JsonRequstBody contributes its bytes to the signature; any other body, or no body,
      // is signed with null.
      byte[] body = null;
      if (request.body() instanceof JsonRequstBody) {
        body = ((JsonRequstBody) request.body()).getData();
      }
      URI uri = HttpClient.signUrl(request.url().uri(), body);
      // The builder parses the signed URI string back into a URL that replaces the original one
      // entirely.
      request = request.newBuilder().url(uri.toString()).build();
      return chain.proceed(request);
    }
  }

  private static class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
      Request request = chain.request();
      LOGGER.info("LoggingInterceptor request.url :" + request.url().toString());
      Response response = chain.proceed(request);
      ResponseBody responseBody = response.body();
      // string() reads the entire body into memory, decoding with the Content-Type charset or
      // UTF-8, and closes the source.
      String content = responseBody.string();
      LOGGER.info("LoggingInterceptor response content :" + content);
      // the body was consumed above, so the response is rebuilt with a copy of it
      return response.newBuilder().body(ResponseBody.create(responseBody.contentType(), content)).build();
    }
  }

  static class GzipRequsetInterceptor implements Interceptor {

    private GzipRequsetInterceptor() {}

    private RequestBody gzip(final RequestBody body) {

      return new RequestBody() {
        @Override
        public MediaType contentType() {
          return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
          return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
          // Closing the buffered gzip sink writes the gzip trailer; without it the receiver would
          // get a truncated stream.
          BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
          body.writeTo(gzipSink);
          gzipSink.close();
        }
      };
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
      Request originalRequest = chain.request();
      // Requests without a body, or where the Content-Encoding header is set, pass through
      // unchanged, so nothing is compressed twice.
      if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
        return chain.proceed(originalRequest);
      }

      // The HTTP method is kept but the body is swapped for the compressing wrapper, and the
      // header tells the server to decompress it.
      Request compressedRequest = originalRequest.newBuilder()
              .header("Content-Encoding", "gzip")
              .method(originalRequest.method(), gzip(originalRequest.body()))
              .build();
      return chain.proceed(compressedRequest);
    }
  }
}

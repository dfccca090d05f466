// Stand-in for the CacheWebView library, which no registry serves: a small memory cache. Static
// resources (scripts, styles, images, fonts, audio) are fetched once over HTTP and served from
// memory afterwards; anything else answers null, so the web view loads it itself.
package ren.yale.android.cachewebviewlib;

import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebViewCacheInterceptorInst {
    private static final String TAG = "WebViewCacheInterceptor";
    private static final String STATIC_EXTENSIONS =
            " js css png jpg jpeg gif webp svg ico woff woff2 ttf otf mp3 ogg wav m4a ";
    private static final WebViewCacheInterceptorInst sInstance = new WebViewCacheInterceptorInst();

    /**
     * The library's cache also keeps responses on disk across runs; this stub holds them only in
     * this map, for the life of the process.
     */
    private final Map<String, byte[]> mCache = new ConcurrentHashMap<>();

    public static WebViewCacheInterceptorInst getInstance() {
        return sInstance;
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        if (null == request || !"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        return interceptRequest(request.getUrl().toString());
    }

    public WebResourceResponse interceptRequest(String url) {
        if (null == url || !url.toLowerCase().startsWith("http")) {
            return null;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(url).toLowerCase();
        if (extension.isEmpty() || !STATIC_EXTENSIONS.contains(" " + extension + " ")) {
            return null;
        }
        byte[] data = mCache.get(url);
        if (null == data) {
            data = fetch(url);
            if (null == data) {
                return null;
            }
            mCache.put(url, data);
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return new WebResourceResponse(mimeType, null, new ByteArrayInputStream(data));
    }

    private byte[] fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.w(TAG, "fetch " + url + " failed", e);
            return null;
        }
    }
}

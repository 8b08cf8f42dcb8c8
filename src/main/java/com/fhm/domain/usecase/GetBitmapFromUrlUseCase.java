package com.fhm.domain.usecase;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Downloads the image at the url set with setUrlString, on the io scheduler. It emits the bitmap
 * (null when the data is no image), or an error when the download fails.
 */
public class GetBitmapFromUrlUseCase {

    private String urlString;

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }

    public Observable<Bitmap> execute() {
        final String url = urlString;
        return Observable.fromCallable(() -> download(url))
                .subscribeOn(Schedulers.io());
    }

    private Bitmap download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}

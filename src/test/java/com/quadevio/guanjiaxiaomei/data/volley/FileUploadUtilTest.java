/*
 * Uploads image files through FileUploadUtil the way the screens do, then fetches a returned
 * address to check that the server gives back the same bytes. A second test points the upload at a
 * closed port and expects a failure code. Each result reaches the test through a callback that
 * writes into a one-element array.
 */
package com.quadevio.guanjiaxiaomei.data.volley;

import com.quadevio.guanjiaxiaomei.TestServer;
import com.quadevio.guanjiaxiaomei.data.entitys.image.ServerImgVo;
import com.quadevio.guanjiaxiaomei.data.okhttp.engin.Result;
import com.quadevio.guanjiaxiaomei.util.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Images uploaded the way the screens upload them come back as addresses that serve them.
 */
@RunWith(RobolectricTestRunner.class)
public class FileUploadUtilTest {

    @Test
    public void uploadedImagesAreServedBackAtTheAnsweredAddresses() throws Exception {
        TestServer.start();
        // The first file's bytes are compared after the round trip, so any distinct content works.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        File a = File.createTempFile("img_a", ".png");
        File b = File.createTempFile("img_b", ".png");
        Files.write(a.toPath(), png);
        Files.write(b.toPath(), new byte[]{9, 9});
        // The lambda can only write to an effectively final holder; the asserts right after the
        // call rely on the callback having run by the time uploadFile returns.
        final Result<List<ServerImgVo>>[] answer = new Result[1];
        FileUploadUtil.uploadFile(StringUtils.getUploadImgURL(), "img", Arrays.asList(a.getPath(), b.getPath()),
                MediaType.parse("image/*"), 7, (key, result) -> answer[0] = result);

        assertTrue(StringUtils.isResponseOK(answer[0].code));
        assertEquals(2, answer[0].data.size());
        // A plain OkHttpClient fetches the first returned address, so the check does not depend on
        // the app's own request setup.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(answer[0].data.get(0).file).build())
                .execute().body().bytes();
        assertArrayEquals(png, served);
    }

    @Test
    public void anUploadThatCannotReachTheServerAnswersWithAFailure() throws Exception {
        TestServer.start();
        File a = File.createTempFile("img_a", ".png");
        Files.write(a.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        final Result<List<ServerImgVo>>[] answer = new Result[1];
        // nothing listens on port 1
        FileUploadUtil.uploadFile("http://127.0.0.1:1/upload", "img", Arrays.asList(a.getPath()),
                MediaType.parse("image/*"), 7, (key, result) -> answer[0] = result);

        // A connection failure has to come back through the same callback with a code that
        // isResponseOK rejects.
        assertFalse(StringUtils.isResponseOK(answer[0].code));
    }
}

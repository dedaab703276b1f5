/*
 * Drives PersonInfoActivity from the personal center: it loads the account's fields from
 * StubServer, takes edits and a gallery picture, saves them to the server and shows them again on
 * reopening. The pictures are generated PNGs of a chosen width and height. Since Glide may scale
 * them, shows identifies a picture by its aspect ratio. The second test feeds a file that does not
 * exist and checks that the photo is refused while the text fields still save.
 */
package com.garledor.optvision;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.garledor.optvision.activity.personal.PersonInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal info. */
public class PersonInfoTest extends AppTestBase {

    @Test
    public void showsServerInfoAndSavesEditsAndGalleryPhotoShownOnReopen() throws Exception {
        StubServer.User user = loginAs(newPhone());
        user.userName = "小华";
        user.sex = "女";
        user.city = "上海";

        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_tab_mine);
        PersonInfoActivity info = openPersonInfo(main);
        waitFor("the server's info", () -> "小华".equals(text(info, R.id.et_user_name)));
        assertEquals("女", text(info, R.id.et_sex));
        assertEquals("上海", text(info, R.id.et_city));

        type(info, R.id.et_user_name, "小丽");
        type(info, R.id.et_birth_date, "2011-02-03");
        type(info, R.id.et_city, "杭州");
        type(info, R.id.et_description, "每天训练");
        ImageView picked = info.findViewById(R.id.iv_head);
        // Picking twice, with shapes 60x30 then 30x60, shows that the second pick replaces the
        // first both on screen and on disk.
        pickFromGallery(info, Uri.fromFile(file("first.png", picture(60, 30))));
        waitFor("the first photo", () -> shows(picked, 60, 30));
        byte[] photo = picture(30, 60);
        pickFromGallery(info, Uri.fromFile(file("gallery.png", photo)));
        waitFor("the second photo, not the first again", () -> shows(picked, 30, 60));
        File saved = new File(info.getFilesDir(), "photo.jpeg");
        // photo.jpeg holds the picked PNG's bytes as they were, not a re-encoding.
        assertArrayEquals(photo, Files.readAllBytes(saved.toPath()));

        click(info, R.id.btn_save);
        waitForToast("保存成功");
        assertEquals("小丽", user.userName);
        // Sex was not edited, so it keeps the server's value.
        assertEquals("女", user.sex);
        assertEquals("2011-02-03", user.birthDate);
        assertEquals("杭州", user.city);
        assertEquals("每天训练", user.description);
        // The upload sends exactly the picked bytes.
        assertArrayEquals(photo, user.headPicBytes);
        assertTrue(MainActivity.isPersonCenterNeedReload);

        click(info, R.id.iv_back);
        assertTrue(info.isFinishing());
        PersonInfoActivity again = openPersonInfo(main);
        waitFor("the saved info", () -> "小丽".equals(text(again, R.id.et_user_name)));
        assertEquals("2011-02-03", text(again, R.id.et_birth_date));
        assertEquals("每天训练", text(again, R.id.et_description));
        ImageView head = again.findViewById(R.id.iv_head);
        // The head now comes from the server's copy through Glide, so the ratio check waits for a
        // bitmap first.
        waitFor("the uploaded head photo", () -> loaded(head) != null);
        assertTrue("the picked picture's shape", shows(head, 30, 60));
    }

    @Test
    public void photoThatCannotBeReadIsRefusedAndNotUploaded() throws Exception {
        StubServer.User user = loginAs(newPhone());
        user.userName = "小强";
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_tab_mine);
        PersonInfoActivity info = openPersonInfo(main);
        waitFor("the server's info", () -> "小强".equals(text(info, R.id.et_user_name)));

        // gone.png is never written, so the chosen URI points at nothing.
        pickFromGallery(info, Uri.fromFile(new File(info.getCacheDir(), "gone.png")));
        waitForToast("请选取或拍摄正确的照片");
        assertFalse(new File(info.getFilesDir(), "photo.jpeg").exists());

        type(info, R.id.et_user_name, "小刚");
        click(info, R.id.btn_save);
        waitForToast("保存成功");
        assertEquals("小刚", user.userName);
        // No photo was accepted, so saving sends no picture.
        assertNull(user.headPicBytes);
    }

    private static PersonInfoActivity openPersonInfo(MainActivity main) {
        click(main, R.id.ll_person_info);
        Intent intent = nextStarted(main);
        assertEquals(PersonInfoActivity.class.getName(), intent.getComponent().getClassName());
        return launch(PersonInfoActivity.class, intent);
    }

    /** Taps the head picture, then answers the gallery request with the picked picture. */
    private static void pickFromGallery(Activity info, Uri picked) {
        click(info, R.id.iv_head);
        Intent pick = nextStarted(info);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // receiveResult delivers the picked URI to the activity as a RESULT_OK answer to that pick
        // request.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** A PNG of that shape; not square, unlike the stand-in's pictures and the default head. */
    private static byte[] picture(int width, int height) throws Exception {
        // A new TYPE_INT_RGB image is all black; only its size matters.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static File file(String name, byte[] bytes) throws Exception {
        // Written into the app's cache directory, where the activity can open it by file URI.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    private static boolean shows(ImageView view, int width, int height) {
        Bitmap shown = loaded(view);
        // Compares ratios by cross-multiplying, so scaled sizes still match: a 15x30 bitmap
        // checked against 30x60 gives 15*60 = 900 and 30*30 = 900.
        return shown != null && shown.getWidth() * height == shown.getHeight() * width;
    }

    /** The picture Glide put into the view (after its cross-fade from the placeholder), else null. */
    private static Bitmap loaded(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable instanceof TransitionDrawable) {
            TransitionDrawable fade = (TransitionDrawable) drawable;
            // The last layer of the cross-fade is the loaded picture; getCurrent gives the
            // drawable that layer currently draws.
            drawable = fade.getDrawable(fade.getNumberOfLayers() - 1).getCurrent();
        }
        return drawable instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) drawable).getBitmap() : null;
    }
}

/*
 * Drives the photo screens under Robolectric through the shared Screens helpers. Each test reaches
 * a photo grid from a detail screen, then checks two things: the grid's row count against the
 * photo list passed in its intent, and a title made from a string resource plus that count. The
 * first test also checks that tapping a grid row opens the pager at that photo's 1-based position
 * and that paging moves the counter. The third test seeds the device gallery with a test
 * MediaStore provider, so a photo can be picked, sent with a new tip and seen again in the tip's
 * detail. devicePhoto must run before the picker opens, because Photos.query reads the static file
 * it sets.
 */
package com.seldafen.surf;

import static com.seldafen.surf.TripsTest.rows;
import static com.seldafen.surf.TipsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import com.seldafen.surf.Main.activity.MultiSelectPhotoGalley;
import com.seldafen.surf.mall.RecommendMallInfo2;
import com.seldafen.surf.shop.PhotoGallery2;
import com.seldafen.surf.shop.PhotoGalleryGrid2;
import com.seldafen.surf.shopping_tip_now.ShoppingTipNowInfo;
import com.seldafen.surf.shopping_tip_now.ShoppingTipNowList;
import com.seldafen.surf.shopping_tip_now.ShoppingTipNowReg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** 11. Photos: a place's photo grid (PhotoGalleryGrid2) and the full-screen pager (PhotoGallery2). */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest extends JobTest {

    /**
     * Logs in, opens a mall detail by its NO extra and goes from the gallery icon to the grid. The
     * grid must have exactly as many rows as parcelables in FILE_LIST, and tapping row 1 must open
     * the pager showing "2", because the counter is 1-based.
     */
    @Test
    public void mallPhotosShowInTheGridAndPageFromThePhotoTapped() {
        TripsTest.city("52471");
        Screens.login("minji.kim@example.kr", "surf1234");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RecommendMallInfo2.class);
        i.putExtra("NO", "80001");
        RecommendMallInfo2 mall = Screens.open(RecommendMallInfo2.class, i);
        Screens.waitForText(mall, "Ginza Six");
        Screens.click(mall, R.id.iv_photo_gallery);
        PhotoGalleryGrid2 grid = Screens.next(mall, PhotoGalleryGrid2.class);
        ArrayList<?> files = grid.getIntent().getParcelableArrayListExtra("FILE_LIST");
        int n = rows(grid, R.id.recyclerView).size();
        assertTrue(n >= 3);                                                    // the mall's picture and its two photos (and reviews')
        assertEquals(n, files.size());
        // The title is the resource string, one space, then the count; for example, n = 4 gives
        // "<s241 text> 4".
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.s241) + " " + n, text(grid, R.id.title));
        rows(grid, R.id.recyclerView).get(1).findViewById(R.id.iv_photo_grid).performClick();
        PhotoGallery2 pager = Screens.next(grid, PhotoGallery2.class);
        assertEquals("2", text(pager, R.id.tv_photo_gallery_curr_index));
        assertEquals(String.valueOf(n), text(pager, R.id.tv_photo_gallery_total_cnt));
        ((ViewPager) pager.findViewById(R.id.vp_photo_gallery)).setCurrentItem(2);
        // Runs queued main-thread work so the page change reaches the counter before it is read;
        // item 2 is the third photo, shown as "3".
        Screens.idle();
        assertEquals("3", text(pager, R.id.tv_photo_gallery_curr_index));
    }

    /**
     * The first thumbnail of a tip opens the grid with only that tip's one photo, so the title
     * ends in " 1".
     */
    @Test
    public void tipPhotoOpensInTheGridFromTheTipsDetail() {
        TripsTest.city("52471");
        Screens.newUser();
        ShoppingTipNowInfo info = TipsTest.info("500301");
        Screens.waitForText(info, "Matsumoto Kiyoshi Ginza");
        Screens.click(info, R.id.fl_photo_reg_upload_Thumbnail_1);
        PhotoGalleryGrid2 grid = Screens.next(info, PhotoGalleryGrid2.class);
        assertEquals(1, rows(grid, R.id.recyclerView).size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.s241) + " 1", text(grid, R.id.title));
    }

    /**
     * Seeds one device photo and fills in a new tip. Checks that the picker refuses to finish with
     * nothing selected, then picks the photo and saves the tip. The detail's grid must then hold
     * that single photo.
     */
    @Test
    public void photoPickedInMultiSelectPhotoGalleyIsSentWithATipAndShowsInItsDetail() throws Exception {
        TripsTest.city("52471");
        Screens.newUser();
        devicePhoto();
        // The nanoTime suffix makes the memo unique, so openRow finds this run's tip and not one
        // left by another test.
        String tip = "Tip " + System.nanoTime();
        ShoppingTipNowList list = Screens.open(ShoppingTipNowList.class);
        Screens.click(list, R.id.ib_shopping_tip_now_list_reg);
        ShoppingTipNowReg reg = Screens.next(list, ShoppingTipNowReg.class);
        TipsTest.category(reg, "Free talk");
        TipsTest.place(reg, "Tokyo Station");
        ((EditText) reg.findViewById(R.id.et_custom_memo)).setText(tip);
        TripsTest.pick(reg, R.id.fl_photo_reg_upload_Thumbnail_1, MultiSelectPhotoGalley.class, g -> {
            Screens.click(g, R.id.ll_top_header_8_complete);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.s6760), TripsTest.toast());   // a photo must be chosen
            RecyclerView rv = g.findViewById(R.id.recycleView_multi_select_photo_gallery);
            TripsTest.tap(rv, rows(g, R.id.recycleView_multi_select_photo_gallery).get(1));                 // the first photo (0 is the camera)
            Screens.click(g, R.id.ll_top_header_8_complete);
        });
        Screens.click(reg, R.id.ll_top_header_8_complete);
        // Saving waits on the server, and the list screen is started only after it answers, so the
        // test polls for a started activity before reading it.
        Screens.waitUntil("the tip saved", () -> shadowOf(reg).peekNextStartedActivity() != null);
        ShoppingTipNowList after = Screens.next(reg, ShoppingTipNowList.class);
        TipsTest.openRow(after, tip);
        ShoppingTipNowInfo info = Screens.next(after, ShoppingTipNowInfo.class);
        Screens.waitForText(info, tip);
        Screens.click(info, R.id.fl_photo_reg_upload_Thumbnail_1);
        PhotoGalleryGrid2 grid = Screens.next(info, PhotoGalleryGrid2.class);
        assertEquals(1, rows(grid, R.id.recyclerView).size());
    }

    /** A photo in the device's gallery: a small PNG in the camera folder of its mounted storage, that the MediaStore provider lists. */
    static void devicePhoto() throws java.io.IOException {
        // Marks external storage as mounted so the DCIM folder under it counts as usable storage.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        java.io.File dcim = new java.io.File(android.os.Environment.getExternalStorageDirectory(), android.os.Environment.DIRECTORY_DCIM);
        // Passes whether the folder already exists or is created now; fails the test only if
        // neither holds.
        assertTrue(dcim.isDirectory() || dcim.mkdirs());
        // The static field hands the file to Photos, whose query reports its name, path and size.
        Photos.file = java.io.File.createTempFile("photo", ".png", dcim);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(Photos.file)) {
            // An 8 by 8 image; Photos.query reports the same width and height for it.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Creates the provider and registers it under the "media" authority, which MediaStore
        // content URIs use, so the app's image queries land in Photos.query.
        Robolectric.buildContentProvider(Photos.class).create("media");
    }

    /** The MediaStore images of the device: the one photo. */
    public static class Photos extends android.content.ContentProvider {
        /**
         * Set by devicePhoto before any query; query dereferences it, so it has to be set before
         * the gallery loads.
         */
        static java.io.File file;

        @Override public boolean onCreate() { return true; }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] proj, String sel, String[] args, String order) {
            // The cursor's columns are the caller's projection, so the values come back in the
            // order asked. Selection, arguments and sort order are ignored, so every query returns
            // the same single row.
            android.database.MatrixCursor c = new android.database.MatrixCursor(proj);
            Object[] row = new Object[proj.length];
            // Fills each requested column by name: id "1", the file's name, path and byte length,
            // a PNG mime type, 8 for width and height, and "0" for any other column.
            for (int i = 0; i < proj.length; i++)
                row[i] = switch (proj[i]) {
                    case "_id" -> "1";
                    case "_display_name" -> file.getName();
                    case "_data" -> file.getPath();
                    case "_size" -> file.length();
                    case "mime_type" -> "image/png";
                    case "width", "height" -> "8";
                    default -> "0";
                };
            c.addRow(row);
            return c;
        }

        @Override public String getType(android.net.Uri uri) { return "image/png"; }
        /**
         * Writes are not supported: insert returns null, and delete and update report zero rows
         * changed.
         */
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

}

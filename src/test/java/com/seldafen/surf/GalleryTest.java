package com.seldafen.surf;

import static com.seldafen.surf.TripsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.seldafen.surf.mall.RecommendMallInfo2;
import com.seldafen.surf.shop.PhotoGallery2;
import com.seldafen.surf.shop.PhotoGalleryGrid2;
import com.seldafen.surf.shopping_tip_now.ShoppingTipNowInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** 11. Photos: a place's photo grid (PhotoGalleryGrid2) and the full-screen pager (PhotoGallery2). */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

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
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.s241) + " " + n, text(grid, R.id.title));
        rows(grid, R.id.recyclerView).get(1).findViewById(R.id.iv_photo_grid).performClick();
        PhotoGallery2 pager = Screens.next(grid, PhotoGallery2.class);
        assertEquals("2", text(pager, R.id.tv_photo_gallery_curr_index));
        assertEquals(String.valueOf(n), text(pager, R.id.tv_photo_gallery_total_cnt));
        ((ViewPager) pager.findViewById(R.id.vp_photo_gallery)).setCurrentItem(2);
        Screens.idle();
        assertEquals("3", text(pager, R.id.tv_photo_gallery_curr_index));
    }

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

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

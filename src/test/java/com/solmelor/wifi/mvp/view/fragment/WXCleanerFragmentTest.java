/*
 * Robolectric tests of the chat clean page, run through the main activity. Each test writes files
 * under the chat app's storage folders and either grants or withholds storage permission. It opens
 * the page by posting the notification shortcut event, then waits on the WeChatAreaPages helpers
 * for the scan flag or for a given page on top of the back stack. The tests cover the sizes shown
 * after a scan, picking images on the images page, unticking a row, a tap before the scan ends,
 * and the permission overlay. They also cover a recent clean opening the result page directly, and
 * deleting one picked image. tearDown destroys the activity between tests.
 */
package com.solmelor.wifi.mvp.view.fragment;

import static com.solmelor.wifi.mvp.view.fragment.WeChatAreaPages.app;
import static com.solmelor.wifi.mvp.view.fragment.WeChatAreaPages.start;
import static com.solmelor.wifi.mvp.view.fragment.WeChatAreaPages.tapShortcut;
import static com.solmelor.wifi.mvp.view.fragment.WeChatAreaPages.top;
import static com.solmelor.wifi.mvp.view.fragment.WeChatAreaPages.waitFor;
import static com.solmelor.wifi.mvp.view.fragment.JunkPages.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.fragment.AppPrefs;
import com.android.junk.FileSizeFormatter;
import com.solmelor.wifi.mvp.view.activity.MainActivity;
import com.wifi365.wifi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(instrumentedPackages = "com.airbnb.lottie")
public class WXCleanerFragmentTest {

    /**
     * Granted as a pair before start() in the tests that must scan. The tests that skip the grant
     * see the permission overlay instead.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Opens the page from the WeChat clean shortcut of the notification bar. */
    private static void open() {
        tapShortcut("com.wifi365.wifi.ACTION_WX_CLEAN");
    }

    /** Opens the page and waits for the end of its scan. */
    private static WXCleanerFragment scannedPage(MainActivity main) throws InterruptedException {
        open();
        // scanFinished is read only after instanceof has confirmed the top page, so the cast
        // cannot fail while another page is on top.
        waitFor(() -> top(main) instanceof WXCleanerFragment && ((WXCleanerFragment) top(main)).scanFinished);
        return (WXCleanerFragment) top(main);
    }

    @After
    public void tearDown() {
        WeChatAreaPages.close();
    }

    @Test
    public void scansWeChatFoldersThenDeletesTheChosenJunkAndImages() throws Exception {
        File log = write("tencent/MicroMsg/0a1b/xlog/run.xlog", 2000);
        File moments = write("tencent/MicroMsg/0a1b/sns/s1", 3000);
        File cache = write("Android/data/com.tencent.mm/cache/c.dat", 1000);
        // Three chat images of 2000 bytes each, 6000 bytes in all. The three junk files above add
        // up to 2000 + 3000 + 1000.
        File[] images = {write("tencent/MicroMsg/0a1b/image2/ab/a.jpg", 2000),
                write("tencent/MicroMsg/0a1b/image2/ab/b.jpg", 2000), write("tencent/MicroMsg/0a1b/image2/ab/c.jpg", 2000)};
        shadowOf(app()).grantPermissions(STORAGE);
        MainActivity main = start();

        WXCleanerFragment page = scannedPage(main);
        assertEquals(String.format(app().getString(R.string.cn), FileSizeFormatter.formatSize(4000)),
                page.mViewUselessCache.mainSizeText.getText().toString());
        // The images row totals all three images: 3 × 2000 = 6000.
        assertEquals(FileSizeFormatter.formatSize(6000), page.mViewChatImages.subSizeText.getText().toString());
        assertEquals(View.VISIBLE, page.tvClean.getVisibility());

        // two of the three chat images chosen on the images page, opened over this page
        page.mViewChatImages.findViewById(R.id.on).performClick();
        // Position 3 must be bound before the clicks below, so that positions 1 and 2 have view
        // holders to tap.
        waitFor(() -> top(main) instanceof WXImagesFragment
                && ((WXImagesFragment) top(main)).mRvImages.findViewHolderForAdapterPosition(3) != null);
        RecyclerView grid = ((WXImagesFragment) top(main)).mRvImages;
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Going back returns to this same page instance, which must reflect the picks made on the
        // images page.
        main.onBackPressed();
        waitFor(() -> top(main) == page);
        // Two picked images of 2000 bytes each give the 4000 shown.
        assertEquals(String.format(app().getString(R.string.cn), FileSizeFormatter.formatSize(4000)),
                page.mViewChatImages.subSizeText.getText().toString());

        page.cleanProgress.performClick();
        waitFor(() -> top(main) instanceof FinishCleanFragment2);
        assertFalse(log.exists() || moments.exists() || cache.exists());
        // Only the image left unpicked survives the clean.
        assertEquals(1, Arrays.stream(images).filter(File::exists).count());
        assertTrue(AppPrefs.getWxCleanTime() > 0);
    }

    @Test
    public void anUncheckedRowKeepsItsFiles() throws Exception {
        File log = write("tencent/MicroMsg/0a1b/xlog/run.xlog", 2000);
        File moments = write("tencent/MicroMsg/0a1b/sns/s1", 3000);
        shadowOf(app()).grantPermissions(STORAGE);
        MainActivity main = start();
        WXCleanerFragment page = scannedPage(main);
        // After a scan that found junk, the useless-cache row starts expanded.
        assertEquals(View.VISIBLE, page.mViewUselessCache.subItemLayout.getVisibility());

        // The first click unticks the row; the second click, on the row itself, collapses its sub
        // items.
        page.mViewUselessCache.mainCheckBox.performClick();
        page.mViewUselessCache.mainItemLayout.performClick();
        assertEquals(View.GONE, page.mViewUselessCache.subItemLayout.getVisibility());
        // With the row unticked, the selected size equals page.junkSize alone.
        assertEquals(String.format(app().getString(R.string.cn), FileSizeFormatter.formatSize(page.junkSize)),
                page.mTvSelectedSize.getText().toString());

        page.cleanProgress.performClick();
        waitFor(() -> top(main) instanceof FinishCleanFragment2);
        assertFalse(log.exists());
        // The moments file belongs to the unticked row, so the clean keeps it while the log is
        // removed.
        assertTrue(moments.exists());
    }

    @Test
    public void withNoWeChatFilesTheCacheRowCannotBeChosenNorTheImagesOpened() throws Exception {
        shadowOf(app()).grantPermissions(STORAGE);
        MainActivity main = start();

        WXCleanerFragment page = scannedPage(main);
        // With nothing found, the row's checkbox is neither ticked nor tappable.
        assertFalse(page.mViewUselessCache.mainCheckBox.isChecked() || page.mViewUselessCache.mainCheckBox.isClickable());
        page.mViewChatImages.findViewById(R.id.on).performClick();
        // The looper is drained before checking, so any page the tap posted would already be on
        // top.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top(main) == page);
    }

    @Test
    public void aTapBeforeTheScanEndsIsIgnoredAndLeavingDropsTheQueuedScanLines() throws Exception {
        shadowOf(app()).grantPermissions(STORAGE);
        MainActivity main = start();
        open();
        // the three scan results are in, the count-up still runs
        waitFor(() -> top(main) instanceof WXCleanerFragment && ((WXCleanerFragment) top(main)).scanStepCount == 3);
        WXCleanerFragment page = (WXCleanerFragment) top(main);
        page.cleanProgress.performClick();
        // The clean tap is ignored while the count-up runs.
        assertFalse(page.cleanClicked);

        // Messages with what 0 are the queued count-up steps; leaving the page must remove them.
        assertTrue(page.messageHandler.hasMessages(0));
        main.onBackPressed();
        waitFor(() -> top(main) == null);
        assertFalse(page.messageHandler.hasMessages(0));
    }

    @Test
    public void leavingAfterTheScanStopsTheCleanButtonPulse() throws Exception {
        shadowOf(app()).grantPermissions(STORAGE);
        MainActivity main = start();
        WXCleanerFragment page = scannedPage(main);
        main.onBackPressed();
        waitFor(() -> top(main) == null);
        // The pulse animator set on the clean button must be stopped once the page is gone.
        assertFalse(page.pulseAnimatorSet.isStarted());
    }

    @Test
    public void asksForStorageThenScansOnceGranted() throws Exception {
        MainActivity main = start();
        open();
        waitFor(() -> top(main) instanceof WXCleanerFragment);
        WXCleanerFragment page = (WXCleanerFragment) top(main);
        assertEquals(View.VISIBLE, page.rlPermissionLayout.getVisibility());

        // The R.id.mv button on the overlay triggers the permission request. The overlay stays up
        // until an answer comes back.
        page.rootView.findViewById(R.id.mv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(View.VISIBLE, page.rlPermissionLayout.getVisibility());
        // the user allows it in the system dialog, which hands the answer back to the activity
        shadowOf(app()).grantPermissions(STORAGE);
        // Each 0 in the results array is PackageManager.PERMISSION_GRANTED, one for each of the
        // two storage permissions.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        waitFor(() -> page.scanFinished);
        assertEquals(View.GONE, page.rlPermissionLayout.getVisibility());
    }

    @Test
    public void closingThePermissionOverlayLeavesThePage() throws Exception {
        MainActivity main = start();
        open();
        waitFor(() -> top(main) instanceof WXCleanerFragment);

        ((WXCleanerFragment) top(main)).imgClose2.performClick();
        waitFor(() -> top(main) == null);
    }

    @Test
    public void aCleanWithinTwentyMinutesShowsTheResultAtOnce() throws Exception {
        MainActivity main = start();
        // A clean time of now, set before the shortcut is posted, makes the page show the result
        // page without scanning.
        AppPrefs.setWxCleanTime(System.currentTimeMillis());
        open();
        waitFor(() -> top(main) instanceof FinishCleanFragment2);
    }

    @Test
    public void picksAChatImageAndDeletesIt() throws Exception {
        File kept = write("tencent/MicroMsg/0a1b/image2/aa/old.jpg", 1000);
        // Backdates the kept image by three days: 3 × 24 × 3600 × 1000 = 259,200,000 ms.
        kept.setLastModified(System.currentTimeMillis() - 3 * 24 * 3600 * 1000L);
        File picked = write("tencent/MicroMsg/0a1b/image2/bb/new.jpg", 2000);
        shadowOf(app()).grantPermissions(STORAGE);
        MainActivity main = start();
        WXCleanerFragment page = scannedPage(main);

        page.mViewChatImages.findViewById(R.id.on).performClick();
        waitFor(() -> top(main) instanceof WXImagesFragment
                && ((WXImagesFragment) top(main)).mRvImages.findViewHolderForAdapterPosition(3) != null);
        WXImagesFragment images = (WXImagesFragment) top(main);
        RecyclerView grid = images.mRvImages;
        assertEquals(4, grid.getAdapter().getItemCount());
        // Position 1 holds the newer image. The assertions below confirm this: picked is deleted
        // and kept remains.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The clear button's label shows the 2000 bytes of the single pick, formatted through
        // R.string.be.
        assertEquals(String.format(app().getString(R.string.be), FileSizeFormatter.formatSize(2000)),
                images.mBtnClear.getText().toString());

        images.mBtnClear.performClick();
        waitFor(() -> top(main) instanceof FinishCleanFragment2);
        assertFalse(picked.exists());
        assertTrue(kept.exists());
        // the WeChat page closed itself under the result page, which goes back to the home page
        assertFalse(page.isAdded());
        ((FinishCleanFragment2) top(main)).goBack();
        waitFor(() -> top(main) == null);
    }
}

/*
 * Looks up device vendors in a MAC-prefix table stored in mac.db, and copies that database out of
 * the app's assets. The constructor takes the shared MacDao from DatabaseManager. On an io thread,
 * queryManufactures turns each device's MAC into a prefix, finds its row through findRecordByMac
 * and maps the row's vendor text to a short name with assignManufacture. It then hands the same
 * list, changed in place, to the consumer on the main thread. copyDatabaseFromAssets writes the
 * asset only when no database file exists yet, so it has effect only if it runs before anything
 * creates mac.db.
 */
package com.android.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import com.android.log.LogUtil;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.solmelor.wifi.db.MacDao;
import com.solmelor.wifi.wifi.WifiDeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MacDatabaseHelper {

    public DatabaseManager databaseManager;
    public MacDao macDao;


    public MacDatabaseHelper(Context context){
        // Fixed name; if DatabaseManager was already created under another name, that database is
        // used instead.
        this.databaseManager = DatabaseManager.getInstance(context, "mac.db");
        this.macDao = databaseManager.getDaoSession().getMacDao();
    }

    /**
     * Uppercases before an exact match, so "0a-1b-2c" is searched as "0A-1B-2C". unique() gives
     * null when no row matches and throws when more than one does; null or empty input skips the
     * query and returns null.
     */
    public MacInfo findRecordByMac(String mac){
        if(!TextUtils.isEmpty(mac)){
            return macDao.queryBuilder()
                    .where(MacDao.Properties.Mac.eq(mac.toUpperCase()))
                    .unique();
        }
        return null;
    }

    //查询厂家
    @SuppressLint("CheckResult")
    public void queryManufactures(List<WifiDeviceInfo> devices, Consumer<List<WifiDeviceInfo>> consumer){
        // A null list does nothing and the consumer is never called; an empty list is emitted as
        // it is.
        if(devices != null){
            Observable.create(new ObservableOnSubscribe<List<WifiDeviceInfo>>() {
                @Override
                public void subscribe(ObservableEmitter<List<WifiDeviceInfo>> emitter) throws Exception {
                    for (WifiDeviceInfo device : devices) {
                        if(TextUtils.isEmpty(device.mac)){
                            device.setManufacture("UNKNOWN");
                            continue;
                        }

                        try {
                            // Keeps the first three octets in dash form: "00:11:22:33:44:55"
                            // becomes "00-11-22-33-44-55", then "00-11-22". A MAC shorter than
                            // eight characters makes substring throw, and the catch below turns
                            // that into UNKNOWN.
                            String macRecord = device.mac.replace(":","-").substring(0,8);
                            MacInfo record = findRecordByMac(macRecord);
                            if(record != null){
                                //找到 mac 所在的厂家
                                assignManufacture(device, record);
                            }else {
                                device.setManufacture("UNKNOWN");
                            }
                        }catch (Exception e){
                            // Any failure, including a database error or a null vendor in
                            // assignManufacture, marks only this device, and the loop goes on.
                            device.setManufacture("UNKNOWN");
                            e.printStackTrace();
                        }
                    }
                    // Emits the list once, after every device has been given a manufacture value.
                    emitter.onNext(devices);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer);
        }
    }

    //找到 mac 所在的厂家
    public final void assignManufacture(WifiDeviceInfo info, MacInfo record){
        // Tests run in order, the first substring match wins and matching is case-sensitive. A
        // vendor "HUAWEI TECHNOLOGIES CO.,LTD" gives "HUAWEI", while "Huawei Device Co." matches
        // none of these and gives UNKNOWN. When a vendor contains two names, the earlier entry in
        // the chain wins.
        if(record.getVendor().contains("HUAWEI")){
            info.setManufacture("HUAWEI");
        }else if(record.getVendor().contains("Apple")){
            info.setManufacture("Apple");
        }else if(record.getVendor().contains("Xiaomi")){
            info.setManufacture("Xiaomi");
        }else if(record.getVendor().contains("GUANGDONG_OPPO")){
            info.setManufacture("GUANGDONG_OPPO");
        }else if(record.getVendor().contains("VIVO")){
            info.setManufacture("VIVO");
        }else if(record.getVendor().contains("SAMSUNG")){
            info.setManufacture("SAMSUNG");
        }else if(record.getVendor().contains("Honor")){
            info.setManufacture("Honor");
        }else if(record.getVendor().contains("OnePlus")){
            info.setManufacture("OnePlus");
        }else if(record.getVendor().contains("Realme")){
            info.setManufacture("Realme");
        }else if(record.getVendor().contains("Nokia")){
            info.setManufacture("Nokia");
        }else if(record.getVendor().contains("MEIZU")){
            info.setManufacture("MEIZU");
        }else if(record.getVendor().contains("Lenovo")){
            info.setManufacture("Lenovo");
        }else if(record.getVendor().contains("Phillips")){
            info.setManufacture("Phillips");
        }else if(record.getVendor().contains("Nubia")){
            info.setManufacture("Nubia");
        }else if(record.getVendor().contains("DOOV ")){
            // The search text and the stored name both include a trailing space, so a vendor whose
            // text ends with "DOOV" does not match here.
            info.setManufacture("DOOV ");
        }else if(record.getVendor().contains("Sony")){
            info.setManufacture("Sony");
        }else if(record.getVendor().contains("HISENSE")){
            info.setManufacture("HISENSE");
        }else if(record.getVendor().contains("zte")){
            info.setManufacture("zte");
        }else if(record.getVendor().contains("Dell")){
            info.setManufacture("Dell");
        }else if(record.getVendor().contains("Hewlett Packard")){
            info.setManufacture("Hewlett Packard");
        }else if(record.getVendor().contains("ASUSTek")){
            info.setManufacture("ASUSTek");
        }else if(record.getVendor().contains("ACER")){
            info.setManufacture("ACER");
        }else if(record.getVendor().contains("Microsoft")){
            info.setManufacture("Microsoft");
        }else if(record.getVendor().contains("LG Electronics")){
            info.setManufacture("LG Electronics");
        }else if(record.getVendor().contains("MSI Technology")){
            info.setManufacture("MSI Technology");
        }else if(record.getVendor().contains("Haier")){
            info.setManufacture("Haier");
        }else if(record.getVendor().contains("Tenda")){
            info.setManufacture("Tenda");
        }else if(record.getVendor().contains("MERCURY")){
            info.setManufacture("MERCURY");
        }else if(record.getVendor().contains("TP-LINK")){
            info.setManufacture("TP-LINK");
        }else if(record.getVendor().contains("Intel")){
            info.setManufacture("Intel");
        }else {
            info.setManufacture("UNKNOWN");
        }
    }

    /**
     * Copies the asset named DATABASE_NAME to the app's database path on an io thread and returns
     * at once. Completion is not reported to the caller, and a failure is only logged.
     */
    @SuppressLint("CheckResult")
    public static void copyDatabaseFromAssets(Context context, String DATABASE_NAME) {

        File dbFile = context.getDatabasePath(DATABASE_NAME);
        File dbDir = dbFile.getParentFile();

        if(!dbDir.exists()){
            dbDir.mkdirs();
        }

        // Any existing file stops the copy, including one created by opening the database through
        // DatabaseManager before this ran, so the asset never replaces it.
        if(dbFile.exists()){
            return;
        }

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                InputStream is = null;
                FileOutputStream fos = null;

                try {
                    is = context.getAssets().open(DATABASE_NAME);
                    fos = new FileOutputStream(dbFile);
                    // Copies in 1 KB chunks. read returns -1 only at the end of the asset, and the
                    // last chunk can hold fewer than 1024 bytes, hence readCount as the length
                    // given to write.
                    byte[] buffer = new byte[1024];
                    int readCount = 0;
                    while ((readCount = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, readCount);
                    }
                    fos.flush();
                }catch (Exception e){
                    e.printStackTrace();
                    // A part-written file would make every later call return early.
                    dbFile.delete();
                    emitter.onError(e);
                }finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                emitter.onNext("succ");
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {

                    @Override
                    public void accept(String s) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        LogUtil.e("MacDatabaseHelper", "copy of " + DATABASE_NAME + " failed: " + e);
                    }
                });
    }
}

/*
 * Scans the local subnet for live devices as an Android AsyncTask. doInBackground builds the
 * address list from the phone's IP, sends a UDP packet to each address and reads IP-MAC pairs from
 * the ARP cache. It then pings every address on the executor and fills in MAC and computer name by
 * NetBIOS. Each finished address is published as a ScanProgress and reaches the callback on the
 * main thread. The executor created in onPreExecute is shut down in onPostExecute or onCancelled.
 */
package com.android.wifiscan;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.android.log.LogUtil;
import com.solmelor.wifi.wifi.WifiDeviceInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class WifiScanTask extends AsyncTask<Void, WifiScanTask.ScanProgress, WifiScanTask.ScanResult> {
    public Context context;
    public ScanCallback callback;
    /**
     * Used only by resolveHosts and its workers: the scanning thread waits on condition until the
     * last worker signals it.
     */
    public ReentrantLock lock = new ReentrantLock();
    public Condition condition = lock.newCondition();
    public ExecutorService executor;

    public WifiScanTask(Context context, ScanCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
        // API 25 and below get a fixed pool, so with 4 cores and 254 addresses four pings run at a
        // time, each lasting up to about four seconds. Newer versions get a cached pool, which
        // starts a thread whenever no idle one is free.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());//根据当前机器CPU的数量来创建对应的线程池对象
        }else{
            executor = Executors.newCachedThreadPool();
        }
    }

    @Override
    public void onPostExecute(ScanResult result) {
        // Success needs no call here; devices were already delivered through onProgressUpdate.
        // The pool ends with the scan, as onCancelled ends it for a cancelled one.
        executor.shutdown();
        if (!result.success) {
            callback.onError(result.errorCode, result.errorMessage);
        }
    }

    @Override
    public void onProgressUpdate(ScanProgress... scanProgress) {
        // Progress queued before cancel still arrives: a cancelled scan's page is gone.
        if (isCancelled()) return;
        ScanProgress data = scanProgress[0];
        WifiDeviceInfo device = data.device;
        if (device != null) {
            callback.onDeviceFound(device);
        }
        callback.onProgress(data.completed, data.total);
    }

    @Override
    public void onCancelled(ScanResult result) {
        LogUtil.log("test", "====> onCancelled");
        // shutdownNow drops resolve tasks not yet started and interrupts running ones.
        executor.shutdownNow();
    }

    @Override
    public ScanResult doInBackground(Void... params) {
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The local IP starts the range and NetworkUtils supplies its end; getIpList expands the
        // two into the list that every later step iterates.
        String beginIp = NetworkUtils.getLocalIp(context);
        String endIp = NetworkUtils.getEndIp(context);

        ArrayList<String> allIpList = NetworkUtils.getIpList(beginIp, endIp);
        if ( allIpList == null || allIpList.isEmpty()) {
            // A null or empty address list ends the scan here as an error, before any packet is
            // sent.
            return new ScanResult(501, "Unkonw Error[501]");
        }

        // Order matters: resolveHost matches each live address against the ARP entries found here.
        ArrayList<WifiDeviceInfo> arpList = probeHosts(allIpList);
        resolveHosts(allIpList, arpList);

        return new ScanResult(true);
    }

    /**
     * Sends an empty UDP packet to every host, then reads IP-MAC pairs from the arp cache.
     */
    public final ArrayList<WifiDeviceInfo> probeHosts(ArrayList<String> allIpList) {
        if (allIpList == null || allIpList.isEmpty()) {
            return new ArrayList<>();
        }

        // Nothing is received; one packet object is reused with only its address changed. The
        // constructor leaves port 0, which can't be sent to: the NetBIOS port NetBiosProber asks
        // is used.
        DatagramPacket dps = new DatagramPacket(new byte[0], 0, 0);
        dps.setPort(137);
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            int p = 2;
            int i = 0;
            while (i < allIpList.size()) {
                dps.setAddress(InetAddress.getByName(allIpList.get(i)));
                socket.send(dps);
                p++;

                if (p == 125) {
                    socket.close();
                    socket = new DatagramSocket();
                }
                i++;
            }
        } catch (SocketException e1) {
            e1.printStackTrace();
        } catch (UnknownHostException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        } finally {
            if (socket != null) {
                socket.close();
            }
        }

        // Runs even when sending stopped early on an exception, using whatever the ARP cache
        // already holds.
        return ArpTableParser.parseArpTable(context, allIpList);
    }

    public final List<WifiDeviceInfo> resolveHosts(List<String> allIpList, final ArrayList<WifiDeviceInfo> deviceList) {
        final List<WifiDeviceInfo> resolveList = Collections.synchronizedList(new ArrayList());

        if (allIpList == null || allIpList.isEmpty()) {
            return resolveList;
        }

        // The lock is held while submitting, so a worker that finishes last blocks on lock() until
        // the await below releases it. Its signal therefore cannot fire before this thread is
        // waiting.
        lock.lock();
        try {
            // atomicInteger0 counts finished addresses and atomicInteger1 holds the fixed total.
            // With 254 addresses, progress goes from 1/254 up to 254/254, and exactly one worker
            // sees completed equal to the total.
            final AtomicInteger atomicInteger0 = new AtomicInteger(0);
            final AtomicInteger atomicInteger1 = new AtomicInteger(allIpList.size());
            for (int i = 0; i < allIpList.size(); i++) {
                final String ip = allIpList.get(i);
                executor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        WifiDeviceInfo resolveHost = WifiScanTask.this.resolveHost(ip, deviceList);
                        int completed = atomicInteger0.addAndGet(1);
                        if (resolveHost != null) {
                            resolveList.add(resolveHost);
                        }

                        // Published for every address, with a null device when it did not answer,
                        // so progress also advances for dead addresses; onProgressUpdate skips
                        // onDeviceFound for null.
                        WifiScanTask.this.publishProgress(new ScanProgress(completed, atomicInteger1.get(), resolveHost));
                        if (completed == atomicInteger1.get()) {
                            lock.lock();
                            try {
                                condition.signal();
                            } finally {
                                lock.unlock();
                            }
                        }
                    }
                });
            }
            // Releases the lock while waiting. An interrupt, as from cancel(true), throws here,
            // and the list built so far is returned.
            condition.await();
            return resolveList;
        } catch (Exception e) {
            return resolveList;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns null for an address that does not answer ping or that throws. Otherwise it reuses
     * the ARP entry for ip, or a blank device, and lets a NetBIOS reply override its mac and
     * computer name.
     */
    public WifiDeviceInfo resolveHost(String ip, ArrayList<WifiDeviceInfo> deviceList){
        try {
            if (!isPingable(ip)) {
                LogUtil.log("防蹭网", "===> ping failure: " + ip);
                return null;
            }

            WifiDeviceInfo resultHost = null;
            if(deviceList != null && !deviceList.isEmpty()){
                for (WifiDeviceInfo deviceInfo : deviceList) {
                    if(ip.equals(deviceInfo.ip)){
                        resultHost = deviceInfo;
                    }
                }
            }

            if (resultHost == null) {
                resultHost = new WifiDeviceInfo();
            }
            resultHost.ip = ip;

            //通过 NetBios 查询 mac 和计算机名,查到则覆盖
            NetBiosProber.NetBiosResult netBiosResult = new NetBiosProber(ip).probe();
            if (netBiosResult != null) {
                if(!TextUtils.isEmpty(netBiosResult.mac)){
                    resultHost.mac = netBiosResult.mac;
                }
                if(!TextUtils.isEmpty(netBiosResult.name)){
                    resultHost.computer = netBiosResult.name;
                }
            }

            LogUtil.log("防蹭网", "===> ping success: " + ip);
            return resultHost;
        }catch (Exception e){
            LogUtil.log("防蹭网", "===> ping timeout: " + ip);
            return null;
        }
    }


    public static boolean isPingable(String ip) {
        String cmd = System.getProperty("wifi.ping", "/system/bin/ping") + " -c 10 -w 4 " + ip;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(cmd);
            if (process == null) {
                return false;
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = "";
            while (true) {
                if ((line = reader.readLine()) == null) {
                    return false;
                }
                if (line.contains("bytes from")) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Ends a ping still running after its answer, and closes its streams.
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Outcome handed from doInBackground to onPostExecute; when success is false, errorCode and
     * errorMessage go to onError.
     */
    public static class ScanResult{
        public boolean success;
        public int errorCode;
        public String errorMessage;

        public ScanResult(boolean success){
            this.success = true;
        }

        public ScanResult(int errorCode, String errorMessage){
            this.errorCode = 501;
            this.errorMessage = errorMessage;
        }
    }

    /**
     * One finished address: completed out of total so far, and the device found, or null.
     */
    public static class ScanProgress{
        public int completed;
        public int total;
        public WifiDeviceInfo device;

        public ScanProgress(int completed, int total, WifiDeviceInfo device) {
            this.completed = completed;
            this.total = total;
            this.device = device;
        }
    }
}

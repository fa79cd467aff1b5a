/*
 * greenDAO entity for one mac.db row. greenDAO builds rows through the full constructor, while the
 * no-argument constructor and setters serve other code.
 */
package com.android.database;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

/**
 * One row of mac.db: a MAC prefix ("3C-5A-B4", upper case, dashes) and the vendor registered for it.
 */
@Entity
public class MacInfo {
    /**
     * A boxed Long, so a null id lets greenDAO assign the next key on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * The unique index allows one row per prefix, so looking up a mac finds at most one vendor.
     */
    @Index(unique = true)
    private String mac;
    private String vendor;

    public MacInfo(Long id, String mac, String vendor) {
        this.id = id;
        this.mac = mac;
        this.vendor = vendor;
    }

    public MacInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getVendor() {
        return this.vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}

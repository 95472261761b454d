/*
 * Gson fills the private fields by reflection, so there are no setters; a key missing from the
 * reply leaves 0 or null.
 */
package com.quavoto.projection.player.entity;

import java.util.Map;

/**
 * Reply of api/queryConfigByKey (parsed by Gson): a status code, the config map in obj, the ad
 * switch (closeAd 1 = ads off) and the schedule value.
 */
public class AdConfigModel {

    private int code;
    private Map<String, String> obj;
    private int closeAd;
    private int vacation;

    public int getCode() {
        return code;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }

    /**
     * Lists every field, for logging the reply.
     */
    @Override
    public String toString() {
        return "AdConfigModel{code=" + code + ", obj=" + obj
                + ", closeAd=" + closeAd + ", vacation=" + vacation + '}';
    }
}

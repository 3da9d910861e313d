/*
 * Detects HarmonyOS by reflectively reading the OS brand from a vendor build class; any failure,
 * including that class being absent, yields false.
 */
package com.melderio.mihome.explainPermissions;

public class HarmonyOsChecker {
    public HarmonyOsChecker() {
    }

    public static boolean isHarmonyOs() {
        boolean isHarmonyOs = false;

        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand", new Class[0]).invoke(buildExClass, new Object[0]);
            isHarmonyOs = "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable ignored) {
        }

        return isHarmonyOs;
    }
}

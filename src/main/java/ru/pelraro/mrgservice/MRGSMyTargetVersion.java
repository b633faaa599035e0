/*
 * Version constants; MRGSMyTargetModule reports the framework version and build from here.
 */
package ru.pelraro.mrgservice;

public class MRGSMyTargetVersion {
    final public static String FRAMEWORK_VERSION = "4.1.6";
    final public static String FRAMEWORK_BUILD = "11248";
    final public static String PROTOCOL_VERSION = "1.0";
}

/*
 * Contract for server-version lookup and NMSHandler selection, implemented by FullpageCore.
 */
package me.fullpage.core.api;

public interface FullpageCoreAPI
{
    boolean enableNMSHandler();
    String getNMSVersion();

    NMSHandler getNMSHandler();
}

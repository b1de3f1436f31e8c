// Stand-in for the NBT library's MinecraftVersion, which no registry serves: the server versions
// that FullpageCore supports, nothing more.
package de.tr7zw.fullpage.nbtapi.utils;

public enum MinecraftVersion {
    MC1_8_R3,
    MC1_12_R1,
    MC1_13_R2,
    MC1_14_R1,
    MC1_16_R3,
    MC1_17_R1
}

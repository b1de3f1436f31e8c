package me.fullpage.core.v1_16_r3;

import me.fullpage.core.api.FullpageCoreAPI;
import me.fullpage.core.v1_12_r1.NMSHandler_1_12_R1;

/**
 * Handler for v1_16_R3 servers; it has no code of its own and works through the 1.12 one.
 */
public class NMSHandler_1_16_R3 extends NMSHandler_1_12_R1
{
    /**
     * All behaviour is inherited; the plugin goes straight to the 1.12 handler.
     */
    public NMSHandler_1_16_R3(FullpageCoreAPI plugin) {
        super(plugin);
    }
}

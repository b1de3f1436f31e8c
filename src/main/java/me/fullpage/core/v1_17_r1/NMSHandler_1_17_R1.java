package me.fullpage.core.v1_17_r1;

import me.fullpage.core.api.FullpageCoreAPI;
import me.fullpage.core.v1_12_r1.NMSHandler_1_12_R1;

/**
 * Handler for v1_17_R1 servers; it has no code of its own and works through the 1.12 one.
 */
public class NMSHandler_1_17_R1 extends NMSHandler_1_12_R1
{
    /**
     * All behaviour is inherited; the plugin goes straight to the 1.12 handler.
     */
    public NMSHandler_1_17_R1(FullpageCoreAPI plugin) {
        super(plugin);
    }
}

package com.draletro.client.module.modules;

import com.draletro.client.esp.BlockEspTracker;
import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.setting.BlockListSetting;
import com.draletro.client.setting.BooleanSetting;
import com.draletro.client.setting.SliderSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Block ESP — highlights the selected blocks through walls. Tracked positions
 * live in {@link BlockEspTracker}, which is rescanned when
 * the module is enabled or the block list changes, and cleared on disable.
 */
@Environment(EnvType.CLIENT)
public class BlockEsp extends Module {

    public static final BlockEsp INSTANCE = new BlockEsp();

    public final SliderSetting alpha = addSetting(new SliderSetting("Alpha", 1, 255, 90));
    public final BooleanSetting tracers = addSetting(new BooleanSetting("Tracers", false));
    /** Blocks to highlight; any combination can be selected. */
    public final BlockListSetting blocks = addSetting(new BlockListSetting("Blocks"));

    private BlockEsp() {
        super("Block ESP", "Highlights selected blocks through walls", Category.RENDER);
        blocks.setOnChange(() -> { if (isEnabled()) BlockEspTracker.rescanAll(); });
    }

    @Override protected void onEnable() { BlockEspTracker.rescanAll(); }
    @Override protected void onDisable() { BlockEspTracker.clear(); }
}

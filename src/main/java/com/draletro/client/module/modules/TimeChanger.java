package com.draletro.client.module.modules;

import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.setting.SliderSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Changes the time of day your client renders.
 */
@Environment(EnvType.CLIENT)
public class TimeChanger extends Module {

    public static final TimeChanger INSTANCE = new TimeChanger();

    public final SliderSetting time = addSetting(new SliderSetting("Time", 0, 24, 6));

    private TimeChanger() {
        super("Time Changer", "Changes the time of day only for you", Category.RENDER);
    }

    /** Day time in ticks: the slider value times 1000. */
    public long dayTime() {
        return time.get() * 1000L;
    }
}

package com.draletro.client.module.modules;

import com.draletro.client.module.Category;
import com.draletro.client.module.Module;
import com.draletro.client.setting.BooleanSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Hitbox outlines and tracers for players.
 */
@Environment(EnvType.CLIENT)
public class PlayerEsp extends Module {

    public static final PlayerEsp INSTANCE = new PlayerEsp();

    public final BooleanSetting box = addSetting(new BooleanSetting("Hitbox", true));
    public final BooleanSetting tracers = addSetting(new BooleanSetting("Tracers", true));
    public final BooleanSetting ignoreFriends = addSetting(new BooleanSetting("Ignore Friends", false));

    private PlayerEsp() {
        super("Player ESP", "Baby blue hitbox outline and tracers for players", Category.RENDER);
    }
}

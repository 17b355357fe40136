package com.branotor.mixin;

import com.branotor.BranoTorMod;
import com.mojang.brigadier.ParseResults;

import net.minecraft.class_2168;
import net.minecraft.class_2170;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hands every command the server executes (CommandManager.execute) to BranoTorMod.recordCommand, with the executing
 * player, or null for the console and command blocks.
 */
@Mixin(class_2170.class)
public abstract class CommandManagerMixin {
    /**
     * At HEAD, the command is recorded before it runs, so a command that then fails is still
     * logged. The player is null for the console and command blocks.
     */
    @Inject(method = "method_9249", at = @At("HEAD"))
    private void branotor$recordCommand(ParseResults<class_2168> parseResults, String command, CallbackInfo ci) {
        BranoTorMod.recordCommand(parseResults.getContext().getSource().method_44023(), command);
    }
}

package com.branotor.performance;

import com.branotor.BranoTorMod;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Which known optimization mods are loaded beside BranoTor.
 */
public final class CompatibilityManager {
    /**
     * Mod id to the name shown, in the order shown.
     */
    private static final Map<String, String> KNOWN = new LinkedHashMap<>();
    /**
     * Mods that load or generate chunks themselves, as the chunk optimizer does.
     */
    private static final Set<String> CHUNK_LOADERS = Set.of("c2me", "chunky");
    /**
     * This is only read and written inside the synchronized compactStatus.
     */
    private static boolean warned;

    static {
        // Insertion order is the order shown.
        KNOWN.put("sodium", "Sodium");
        KNOWN.put("lithium", "Lithium");
        KNOWN.put("ferritecore", "FerriteCore");
        KNOWN.put("krypton", "Krypton");
        KNOWN.put("modernfix", "ModernFix");
        KNOWN.put("c2me", "C2ME");
        KNOWN.put("chunky", "Chunky");
    }

    private CompatibilityManager() {
    }

    /**
     * The loaded ones, comma-separated, or "none". With compatibilityWarnings the first call logs a warning for
     * each loaded mod that overlaps the chunk optimizer.
     */
    public static synchronized String compactStatus() {
        List<String> loaded = new ArrayList<>();
        for (Map.Entry<String, String> mod : KNOWN.entrySet()) {
            if (!FabricLoader.getInstance().isModLoaded(mod.getKey())) continue;
            loaded.add(mod.getValue());
            if (!warned && CHUNK_LOADERS.contains(mod.getKey()) && BranoTorMod.CONFIG != null && BranoTorMod.CONFIG.compatibilityWarnings) {
                BranoTorMod.LOGGER.warn("{} also loads chunks; turn BranoTor's chunk optimizer off if the two work against each other", mod.getValue());
            }
        }
        // This is set after the first call whatever happened. If that call came with
        // compatibilityWarnings off or before the config was loaded, no warning is ever logged.
        warned = true;
        return loaded.isEmpty() ? "none" : String.join(", ", loaded);
    }
}

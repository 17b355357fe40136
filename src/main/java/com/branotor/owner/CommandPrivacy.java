package com.branotor.owner;

import java.util.Locale;
import java.util.Set;

/**
 * Hides what must not reach the command log: the arguments of login, register and password-change commands.
 */
public final class CommandPrivacy {
    private static final Set<String> SENSITIVE = Set.of(
            "login", "l", "log", "register", "reg", "unregister",
            "changepassword", "changepass", "changepw", "cp", "password", "passwd");

    private CommandPrivacy() {
    }

    /**
     * "login secret" gives "login ***"; a namespaced "authme:login secret" gives "authme:login ***". Other commands
     * stay as typed.
     */
    public static String safeForLog(String rawCommand) {
        if (rawCommand == null) return "";
        String command = rawCommand.trim();
        int space = command.indexOf(' ');
        // A command without arguments has nothing to hide and is returned unchanged.
        if (space < 0) return rawCommand;
        String name = command.substring(0, space);
        // Without a colon, indexOf gives -1, so +1 keeps the whole name.
        String base = name.substring(name.indexOf(':') + 1);
        // "/login x" gives the base "login", so the result is "/login ***".
        if (base.startsWith("/")) base = base.substring(1);
        // A command that is not sensitive is returned as raw input, including its surrounding
        // whitespace.
        return SENSITIVE.contains(base.toLowerCase(Locale.ROOT)) ? name + " ***" : rawCommand;
    }
}

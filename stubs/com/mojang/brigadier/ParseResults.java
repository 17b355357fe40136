// Stand-in for Mojang Brigadier's ParseResults: a parsed command's context.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContextBuilder;

public class ParseResults<S> {
    private final CommandContextBuilder<S> context;

    public ParseResults(CommandContextBuilder<S> context) {
        this.context = context;
    }

    public CommandContextBuilder<S> getContext() {
        return context;
    }
}

// Stand-in for Brigadier's CommandContext.
package com.mojang.brigadier.context;

import java.util.Map;

/**
 * Arguments stay unparsed strings here, unlike Brigadier.
 */
public record CommandContext<S>(S source, Map<String, String> arguments) {
    public S getSource() { return source; }
}

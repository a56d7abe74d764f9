// Stand-in for Brigadier's CommandDispatcher and builders: literals with at most one argument.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import java.util.*;
import java.util.function.*;

public class CommandDispatcher<S> {
    private final Map<String, Builder<S>> literals = new HashMap<>();

    public void register(Builder<S> literal) { literals.put(literal.name, literal); }

    public int execute(String input, S source) {
        String[] words = input.trim().split("\\s+");
        Builder<S> node = literals.get(words[0]);
        // Real Brigadier throws a checked CommandSyntaxException here, not
        // IllegalArgumentException.
        if (node == null || !node.requirement.test(source)) throw new IllegalArgumentException("Unknown command: " + words[0]);
        Map<String, String> arguments = new HashMap<>();
        if (words.length > 1 && node.argument != null) arguments.put((node = node.argument).name, words[1]);
        if (words.length > arguments.size() + 1 || node.command == null) throw new IllegalArgumentException("Incorrect or incomplete command: " + input);
        return node.command.applyAsInt(new CommandContext<>(source, arguments));
    }

    public record Builder<S>(String name, ToIntFunction<CommandContext<S>> command, Builder<S> argument, Predicate<S> requirement) {
        public Builder<S> executes(ToIntFunction<CommandContext<S>> command) { return new Builder<>(name, command, argument, requirement); }

        /**
         * Here, then replaces the single argument, whereas Brigadier adds a child and keeps
         * earlier ones.
         */
        public Builder<S> then(Builder<S> argument) { return new Builder<>(name, command, argument, requirement); }

        public Builder<S> requires(Predicate<S> requirement) { return new Builder<>(name, command, argument, requirement); }
    }
}

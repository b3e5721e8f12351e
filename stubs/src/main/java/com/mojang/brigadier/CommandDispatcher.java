// Stand-in for Brigadier, written from the mod's calls and the launcher's: holds the command tree,
// runs a typed command and lists the suggestions for its last word. Words are split on spaces.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class CommandDispatcher<S> {

    private final CommandNode<S> root = new CommandNode<>("", null, source -> true, null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return root.children.get(node.name);
    }

    /** Runs the command; a word that no usable child takes, or a node that runs nothing, throws. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = walk(input.split(" ", -1), source, arguments);
        if (node == null || node.command == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.command.run(new CommandContext<>(source, arguments));
    }

    /** The suggestions that the tree offers for the last word of a partial command. */
    public Set<String> suggest(String partial, S source) throws CommandSyntaxException {
        String[] words = partial.split(" ", -1);
        String last = words[words.length - 1];
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = walk(Arrays.copyOf(words, words.length - 1), source, arguments);
        Set<String> found = new LinkedHashSet<>();
        if (node == null) return found;
        for (CommandNode<S> child : node.children.values()) {
            if (!child.canUse(source)) continue;
            if (child.type == null && child.name.startsWith(last)) found.add(child.name);
            if (child.suggestions != null) {
                found.addAll(child.suggestions.getSuggestions(new CommandContext<>(source, arguments),
                        new SuggestionsBuilder()).join().texts());
            }
        }
        return found;
    }

    private CommandNode<S> walk(String[] words, S source, Map<String, Object> arguments) {
        CommandNode<S> node = root;
        for (String word : words) {
            CommandNode<S> next = null;
            for (CommandNode<S> child : node.children.values()) {
                if (child.type == null && child.name.equals(word) && child.canUse(source)) next = child;
            }
            for (CommandNode<S> child : node.children.values()) {
                if (next == null && child.type != null && !word.isEmpty() && child.canUse(source)) {
                    next = child;
                    arguments.put(child.name, child.type.parse(word));
                }
            }
            if (next == null) return null;
            node = next;
        }
        return node;
    }
}

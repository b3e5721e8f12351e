// Stand-in for Brigadier, written from the mod's calls: one node of a command tree. A node with an
// argument type matches any word; one without matches its own name.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {

    public final String name;
    public final ArgumentType<?> type;
    public final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    public Predicate<S> requirement;
    public Command<S> command;
    public SuggestionProvider<S> suggestions;

    public CommandNode(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command,
                       SuggestionProvider<S> suggestions) {
        this.name = name;
        this.type = type;
        this.requirement = requirement;
        this.command = command;
        this.suggestions = suggestions;
    }

    /** Merges a node of the same name into this one, keeping the children of both. */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> existing = children.get(node.name);
        if (existing == null) {
            children.put(node.name, node);
            return;
        }
        if (node.command != null) existing.command = node.command;
        if (node.suggestions != null) existing.suggestions = node.suggestions;
        existing.requirement = node.requirement;
        node.children.values().forEach(existing::addChild);
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }
}

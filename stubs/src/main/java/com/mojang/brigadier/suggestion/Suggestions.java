// Stand-in for Brigadier, written from the mod's calls: the texts offered for the last word.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> texts) {
}

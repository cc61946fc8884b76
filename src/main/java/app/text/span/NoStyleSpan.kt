package app.text.span

/**
 * Marks a span whose text the stylers leave unstyled and the tag stripper keeps whole (hashtags,
 * tags, links): AbstractStyler styles only the ranges outside these spans, TagStripper skips tags
 * inside them.
 */
interface NoStyleSpan

// Stand-in for the unpublished com.github.library adapter: base type of multi-type list entries
// (the app's beans only extend it).
package com.github.library.entity;

public class MultiItemEntity {
}

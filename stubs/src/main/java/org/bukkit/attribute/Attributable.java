// Stand-in for Paper 1.21.10 API: Attributable.
package org.bukkit.attribute;

public interface Attributable {
    AttributeInstance getAttribute(Attribute attribute);
}

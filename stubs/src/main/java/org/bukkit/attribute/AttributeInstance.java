// Stand-in for Paper 1.21.10 API: AttributeInstance.
package org.bukkit.attribute;

public interface AttributeInstance {
    void setBaseValue(double value);

    double getValue();
}

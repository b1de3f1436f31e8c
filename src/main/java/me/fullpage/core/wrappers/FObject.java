package me.fullpage.core.wrappers;

import java.util.UUID;

/**
 * A value read from JSON or YAML; each as-method gives null where the value is not of that kind.
 */
public class FObject
{
    private final Object object;

    public FObject(Object object) {
        this.object = object;
    }

    public String asString() {
        // Any non-null value gives its toString, so numbers and booleans come back as text.
        return this.object == null ? null : this.object.toString();
    }

    public UUID asUUID() {
        try {
            // Text not in UUID form gives null instead of throwing.
            return this.object == null ? null : UUID.fromString(this.object.toString());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public Long asLong() {
        // Any Number is accepted and a fraction is dropped: 2.9 gives 2.
        return this.object instanceof Number ? ((Number) this.object).longValue() : null;
    }

    public Boolean asBoolean() {
        return this.object instanceof Boolean ? (Boolean) this.object : null;
    }
}

/* Stand-in for Create's CreateAdvancement: an advancement by id. */
package com.simibubi.create.foundation.advancement;

public record CreateAdvancement(String id) {
}

/* Stand-in for Create's CreateClient: its client-side registries the code adds to. */
package com.simibubi.create;

import com.simibubi.create.content.decoration.encasing.CasingConnectivity;

public final class CreateClient {
    public static final CasingConnectivity CASING_CONNECTIVITY = new CasingConnectivity();

    private CreateClient() {
    }
}

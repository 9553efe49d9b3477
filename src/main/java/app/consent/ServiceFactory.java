/*
 * Builds a ConsentManager from a container, passing it the Context and the ConsentConsumer set
 * obtained from that container; INSTANCE is the shared factory.
 */
package app.consent;

import android.content.Context;

import u9.g_2;
import u9.x_2;

public final class ServiceFactory implements g_2 {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    @Override
    public final Object a(u9.e_2 container) {
        x_2 restricted = (x_2) container;
        return new ConsentManager(restricted.a(Context.class), restricted.b(ConsentConsumer.class));
    }
}

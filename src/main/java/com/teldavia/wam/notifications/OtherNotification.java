package com.teldavia.wam.notifications;

/**
 * Clase que genera una nueva notificación soporte ENGAGE
 */
public class OtherNotification extends Notification {

    protected OtherNotification(NotificationBuilder builder){
        super(builder);
    }

    /**
     * Mostrar el mensaje
     */
    @Override
    public void show() {

        // Replaces the builder text with the "text" extra, so extras must have been set on the
        // builder.
        this.text = this.extras.getString("text");
        super.show();
    }
}

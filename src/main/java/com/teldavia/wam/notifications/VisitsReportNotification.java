package com.teldavia.wam.notifications;

/**
 * Clase que genera notificación reporte de visitas
 */
public class VisitsReportNotification extends Notification {

    protected VisitsReportNotification(NotificationBuilder builder){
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

/*
 * Holds two serializable destination singletons, NotificationTimePicker and SettingHome, each
 * reachable only through its INSTANCE field because their constructors are private. On the first
 * serializer() call, each one builds a kotlinx.serialization ObjectSerializer under its own
 * qualified class name and then reuses it; that serializer always decodes to the same INSTANCE.
 * Since equals accepts any object of the class and hashCode is a constant, all copies compare
 * equal, and toString gives the bare class name. The outer Destination has only its own INSTANCE
 * and no other members.
 */
package jp.daltarix.android.ui.partnerpairing;

import java.lang.annotation.Annotation;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ObjectSerializer;

final class Destination {
    public static final Destination INSTANCE = new Destination();

    private Destination() {
    }

    @Serializable
    public static final class NotificationTimePicker {
        public static final NotificationTimePicker INSTANCE = new NotificationTimePicker();
        /**
         * PUBLICATION mode lets concurrent first calls each run createSerializer, but only the
         * first stored result is returned by every later getValue.
         */
        private static final Lazy $cachedSerializer$delegate =
                LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> createSerializer());
        public static final int $stable;

        static {
            $stable = 8;
        }

        private NotificationTimePicker() {
        }

        private static KSerializer createSerializer() {
            return new ObjectSerializer("jp.daltarix.android.ui.partnerpairing.Destination.NotificationTimePicker",
                    INSTANCE, new Annotation[0]);
        }

        private KSerializer get$cachedSerializer() {
            return (KSerializer) $cachedSerializer$delegate.getValue();
        }

        /**
         * Every object of this final class equals every other, which the constant hash code below
         * matches.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof NotificationTimePicker)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -174501983;
        }

        public final KSerializer serializer() {
            return get$cachedSerializer();
        }

        @Override
        public String toString() {
            return "NotificationTimePicker";
        }
    }

    @Serializable
    public static final class SettingHome {
        public static final SettingHome INSTANCE = new SettingHome();
        /**
         * Same lazily built, once-stored serializer scheme as NotificationTimePicker, under this
         * class's own qualified name.
         */
        private static final Lazy $cachedSerializer$delegate =
                LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> createSerializer());
        public static final int $stable;

        static {
            $stable = 8;
        }

        private SettingHome() {
        }

        private static KSerializer createSerializer() {
            return new ObjectSerializer("jp.daltarix.android.ui.partnerpairing.Destination.SettingHome", INSTANCE,
                    new Annotation[0]);
        }

        private KSerializer get$cachedSerializer() {
            return (KSerializer) $cachedSerializer$delegate.getValue();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SettingHome)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 571066260;
        }

        public final KSerializer serializer() {
            return get$cachedSerializer();
        }

        @Override
        public String toString() {
            return "SettingHome";
        }
    }
}

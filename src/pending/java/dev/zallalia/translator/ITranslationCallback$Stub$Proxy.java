/*
 * Binder proxy that sends a TranslationError to a remote callback as a one-way transaction with
 * code 2, so the call returns without waiting for a reply.
 */
package dev.zallalia.translator;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class ITranslationCallback$Stub$Proxy implements IInterface {
    public IBinder mRemote;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.mRemote;
    }

    public final void onTranslationError(TranslationError error) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("dev.zallalia.translator.ITranslationCallback");
            // The leading 1 marks a non-null parcelable ahead of its fields, following the AIDL
            // convention.
            _data.writeInt(1);
            error.writeToParcel(_data, 0);
            this.mRemote.transact(2, _data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // Recycling in finally returns the parcel even when transact throws.
            _data.recycle();
        }
    }
}

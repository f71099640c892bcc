/*
 * Supplies lift and lower for RustBuffer-backed converters by delegating both to the buffer-based
 * helpers.
 */
package uniffi.bindings

public interface FfiConverterRustBuffer<KotlinType> : FfiConverter<KotlinType, RustBuffer.ByValue> {
    override fun lift(value: RustBuffer.ByValue): KotlinType = liftFromRustBuffer(value)

    override fun lower(value: KotlinType): RustBuffer.ByValue = lowerIntoRustBuffer(value)
}

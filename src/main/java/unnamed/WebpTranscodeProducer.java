/*
 * An ImageTransformProducer that turns WebP images into JPEG or PNG when the platform can't decode
 * that WebP variant natively. determineTranscodeState decides for each encoded buffer whether a
 * transcode is needed. transcode writes the converted bytes into a pooled output stream. The
 * remaining overrides tell the base class how to clone, wrap and close the CloseableReference
 * results, and that the work is not cancellable.
 */
package unnamed;

import com.facebook.imagepipeline.memory.PooledByteBuffer;
import com.facebook.imagepipeline.nativecode.WebpTranscoder;

import java.util.concurrent.Executor;

public class WebpTranscodeProducer extends ImageTransformProducer<CloseableReference<PooledByteBuffer>, Void> {
    public WebpTranscodeProducer(Executor executor, PooledByteBufferFactory pooledByteBufferFactory, Producer<CloseableReference<PooledByteBuffer>> nextProducer) {
        super(executor, pooledByteBufferFactory, nextProducer);
    }

    @Override
    protected TriState determineTranscodeState(CloseableReference<PooledByteBuffer> encodedImageRef, TranscodeContext producerContext, boolean isCancelled) {
        // The format check reads the buffer's header through its own stream; transcode checks the
        // format again on a separate stream.
        ImageFormat format = ImageFormatChecker.getImageFormat_WrapIOException(new PooledByteBufferInputStream(encodedImageRef.get()));
        switch(format) {
            case WEBP_SIMPLE:
            case WEBP_LOSSLESS:
            case WEBP_EXTENDED:
            case WEBP_EXTENDED_WITH_ALPHA:
                // A WebP variant needs a transcode only where the platform can't decode it; for
                // example, WEBP_LOSSLESS without native support gives TriState.YES.
                return TriState.valueOf(!WebpTranscoder.isWebpNativelySupported(format));
            case UNKNOWN:
                // An unrecognised format yields UNSET, or NO once isCancelled is true. Any other
                // recognised non-WebP format is NO.
                return isCancelled ? TriState.NO : TriState.UNSET;
            default:
                return TriState.NO;
        }
    }

    @Override
    protected void transcode(CloseableReference<PooledByteBuffer> encodedImageRef, PooledByteBufferOutputStream os, TranscodeContext producerContext, Void extraDataArg) {
        PooledByteBufferInputStream is = new PooledByteBufferInputStream(encodedImageRef.get());
        ImageFormat imageFormat = ImageFormatChecker.getImageFormat_WrapIOException(is);
        switch(imageFormat) {
            case WEBP_SIMPLE:
            case WEBP_EXTENDED:
                // Lossy WebP becomes JPEG at quality 80, while the lossless and alpha variants
                // become PNG, which keeps their lossless pixels and transparency.
                WebpTranscoder.transcodeWebpToJpeg(is, os, 80);
                break;
            case WEBP_LOSSLESS:
            case WEBP_EXTENDED_WITH_ALPHA:
                WebpTranscoder.transcodeWebpToPng(is, os);
                break;
            default:
                // Any non-WebP format, such as JPEG or UNKNOWN, throws here.
                throw new IllegalArgumentException("Wrong image format");
        }

    }

    @Override
    protected CloseableReference<PooledByteBuffer> cloneResult(CloseableReference<PooledByteBuffer> previousResult) {
        // The clone gives the new holder its own reference to the same buffer, and that reference
        // must be closed separately.
        return previousResult.clone();
    }

    @Override
    protected Void getExtra(CloseableReference<PooledByteBuffer> previousResult) {
        return null;
    }

    @Override
    protected CloseableReference<PooledByteBuffer> wrapResult(PooledByteBuffer buffer, Void extraData) {
        // The newly written buffer is wrapped in a fresh reference that the result owns.
        return CloseableReference.of(buffer);
    }

    @Override
    protected void closeResult(CloseableReference<PooledByteBuffer> result) {
        // closeSafely also accepts a null reference.
        CloseableReference.closeSafely(result);
    }

    @Override
    protected String getProducerName() {
        return "WebpTranscodeProducer";
    }

    @Override
    protected boolean isCancellable() {
        return false;
    }

}

/*
 * Builds the full download list for a DASH manifest. getSegments walks each period and its
 * adaptation sets, and addAdaptationSetSegments turns each representation into init, index and
 * media segments through createSegment. getSegmentIndex supplies each index, taking the one the
 * representation holds or loading an index chunk through the inherited execute. All segments land
 * in one list in period, then adaptation set, then representation order.
 */
package dash.download;

import androidx.media3.exoplayer.offline.DownloadException;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.RunnableFutureTask;
import androidx.media3.common.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import androidx.annotation.Nullable;

import chunk.IndexChunk;

import offline.SegmentDownloader;

import dash.DashChunkFactory;
import dash.DashMediaUtil;
import dash.DashSegmentIndex;
import dash.RepresentationSegmentIndex;

import manifest.AdaptationSet;
import manifest.DashManifest;
import manifest.DashManifestParser;
import manifest.Period;
import manifest.RangedUri;
import manifest.Representation;

/**
 * DASH 매니페스트의 모든 기간과 적응 세트에서 다운로드할 세그먼트 목록을 만드는 다운로더.
 */
public final class DashDownloader extends SegmentDownloader<DashManifest> {
    /**
     * Creates a new instance that runs its requests on the calling thread.
     */
    public DashDownloader(
        MediaItem sourceFactory, com.naver.android.exoplayer2.upstream.cache.a_2.d_2 cacheDataSourceFactory) {
        // Runnable::run runs each submitted task at once on the thread that submits it, so no
        // extra threads are used.
        this(sourceFactory, cacheDataSourceFactory, Runnable::run);
    }

    /**
     * Creates a new instance with a {@link DashManifestParser}.
     */
    public DashDownloader(
        MediaItem sourceFactory,
        com.naver.android.exoplayer2.upstream.cache.a_2.d_2 cacheDataSourceFactory,
        Executor executor) {
        this(sourceFactory, new DashManifestParser(), cacheDataSourceFactory, executor);
    }

    /**
     * Creates a new instance.
     */
    public DashDownloader(
        MediaItem sourceFactory,
        androidx.media3.exoplayer.upstream.ParsingLoadable.a_2<DashManifest> manifestParser,
        com.naver.android.exoplayer2.upstream.cache.a_2.d_2 cacheDataSourceFactory,
        Executor executor) {
        super(sourceFactory, manifestParser, cacheDataSourceFactory, executor);
    }

    /**
     * 매니페스트의 모든 기간과 적응 세트에서 세그먼트 목록을 만든다.
     *
     * @throws IOException when an error occurs while loading data
     * @throws InterruptedException when the thread is interrupted while loading data
     */
    @Override
    public List<Segment> getSegments(androidx.media3.datasource.DataSource dataSource, DashManifest manifest,
            boolean allowIncompleteList)
            throws IOException, InterruptedException {
        ArrayList<Segment> segments = new ArrayList<>();
        for (
                int periodIndex = 0;
                periodIndex < manifest.getPeriodCount();
                periodIndex++)
        {
            Period period = manifest.getPeriod(periodIndex);
            // The period start arrives in milliseconds and is scaled to microseconds, the unit
            // every segment start time uses; for example, 30000 ms becomes 30000000 us.
            long periodStartUs = Util.msToUs(period.startMs);
            // The duration comes from the manifest by period index, not from the period object,
            // and it bounds how many segments each index yields.
            long periodDurationUs = manifest.getPeriodDurationUs(periodIndex);
            List<AdaptationSet> adaptationSets = period.adaptationSets;
            for (int adaptationSetIndex = 0; adaptationSetIndex < adaptationSets.size(); adaptationSetIndex++) {
                addAdaptationSetSegments(dataSource, adaptationSets.get(adaptationSetIndex),
                        periodStartUs, periodDurationUs, allowIncompleteList, segments);
            }
        }
        return segments;
    }

    public final void addAdaptationSetSegments(androidx.media3.datasource.DataSource offlineDataSource,
                                          AdaptationSet adaptationSet, long periodStartUs,
                                          long periodDurationUs, boolean allowIncompleteList, ArrayList<Segment> out)
            throws IOException, InterruptedException {
        for (int i = 0; i < adaptationSet.representations.size(); i++) {
            Representation representation = adaptationSet.representations.get(i);
            DashSegmentIndex index;
            try {
                index = getSegmentIndex(offlineDataSource, adaptationSet.type, representation,
                        allowIncompleteList);
                // DownloadException extends IOException, so this throw falls into the catch below.
                // With allowIncompleteList the representation is skipped; otherwise the error
                // propagates.
                if (index == null) {
                    // Loading succeeded but there was no index.
                    throw new DownloadException("Missing segment index");
                }
            } catch (IOException e) {
                if (allowIncompleteList) {
                    // Loading failed, but we're allowing incomplete segment lists.
                    continue;
                } else {
                    // Loading failed and we're not allowing incomplete segment lists. Throw the exception.
                    throw e;
                }
            }

            long segmentCount = index.getSegmentCount(periodDurationUs);
            // -1 marks an index without a known end.
            if (segmentCount == -1L) {
                // This check sits outside the try, so an unbounded index fails the whole call even
                // when allowIncompleteList is true.
                throw new DownloadException("Unbounded segment index");
            }

            // One base URL string, picked from representation.baseUrls by mimeMapper, serves the
            // init, index and media segments of this representation.
            String baseUrl = Util.k(mimeMapper.selectBaseUrl(representation.baseUrls)).url;
            RangedUri initRange = representation.getInitializationUri();
            if (initRange != null) {
                // Init and index ranges, when present, go in before the media segments and take
                // the period start as their start time.
                out.add(createSegment(representation, baseUrl, periodStartUs, initRange));
            }

            RangedUri indexRange = representation.getIndexUri();
            if (indexRange != null) {
                out.add(createSegment(representation, baseUrl, periodStartUs, indexRange));
            }

            long firstSegmentNum = index.getFirstSegmentNum();
            // Segment numbers are inclusive: first 5 and count 3 give last 7, so the loop adds
            // segments 5, 6 and 7. Each starts at periodStartUs plus its time from the index. A
            // count of 0 puts last below first and adds none.
            long lastSegmentNum = firstSegmentNum + segmentCount - 1L;
            for (long j = firstSegmentNum; j <= lastSegmentNum; j++) {
                out.add(createSegment(representation, baseUrl, periodStartUs + index.getTimeUs(j),
                        index.getSegmentUrl(j)));
            }
        }
    }

    public final Segment createSegment(Representation representation, String baseUrl, long startTimeUs,
                                       RangedUri rangedUri) {
        androidx.media3.datasource.DataSpec dataSpec =
                DashChunkFactory.createDataSpec(representation, baseUrl, rangedUri, 0);
        return new Segment(startTimeUs, dataSpec);
    }

    /**
     * @throws IOException Thrown when there is an error downloading.
     * @throws InterruptedException Thrown when the thread is interrupted.
     */
    @Nullable
    public final DashSegmentIndex getSegmentIndex(androidx.media3.datasource.DataSource dataSource, int trackType,
                                             Representation representation, boolean allowIncompleteIndex) throws IOException,
            InterruptedException {
        // When the representation already carries an index, it is returned with no network
        // request.
        DashSegmentIndex index = representation.getIndex();
        if (index != null) {
            return index;
        }
        // Otherwise the index chunk is loaded through the inherited execute, with the flag passed
        // along. A null result makes this method return null, which the caller reports as a
        // missing segment index.
        IndexChunk indexChunk = execute(new RunnableFutureTask<IndexChunk, IOException>() {
            @Override
            public IndexChunk d() throws IOException {
                // The task body builds the index chunk from the given data source, track type and
                // representation.
                return DashChunkFactory.createIndexChunk(dataSource, trackType, representation);
            }
        }, allowIncompleteIndex);
        return indexChunk == null ? null
                : new RepresentationSegmentIndex(indexChunk, representation.presentationTimeOffsetUs);
    }

    /**
     * The field is set during construction, after the super constructor returns, and
     * addAdaptationSetSegments reads it to pick a base URL.
     */
    public final DashMediaUtil mimeMapper = new DashMediaUtil();

}

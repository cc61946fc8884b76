package co.valmetro.tv.evlera.di;

import co.valmetro.evlera.data.repository.AuthRepositoryImpl;
import co.valmetro.evlera.data.repository.DeepLinkRepositoryImpl;
import co.valmetro.evlera.data.repository.InitRepositoryImpl;
import co.valmetro.evlera.data.repository.LanguageSetRepositoryImpl;
import co.valmetro.evlera.data.repository.PlaybackRepositoryImpl;
import co.valmetro.evlera.data.repository.UploadRepositoryImpl;
import repository.AuthRepository;
import repository.DeepLinkRepository;
import repository.InitRepository;
import repository.LanguageSetRepository;
import repository.LivePlayRepository;
import repository.UploadRepository;

import kotlinx.coroutines.t1_2;
import kotlinx.coroutines.u1_2;

/**
 * Maps each repository interface to its Impl; the return and parameter types carry the mapping.
 */
@aw.h_2
@cw.e_2(rw.a_2.class)
@t1_2
@u1_2
public abstract class RepositoryBindingModule {

    @aw.a_2
    @v30.g_2
    public abstract AuthRepository bindAuthRepository(@v30.g_2 AuthRepositoryImpl impl);

    @aw.a_2
    @v30.g_2
    public abstract LanguageSetRepository bindLanguageSetRepository(@v30.g_2 LanguageSetRepositoryImpl impl);

    @aw.a_2
    @v30.g_2
    public abstract DeepLinkRepository bindDeepLinkRepository(@v30.g_2 DeepLinkRepositoryImpl impl);

    @aw.a_2
    @v30.g_2
    public abstract InitRepository bindInitRepository(@v30.g_2 InitRepositoryImpl impl);

    /**
     * UploadRepository resolves to UploadRepositoryImpl; go by the types, not the method name.
     */
    @aw.a_2
    @v30.g_2
    public abstract UploadRepository bindDataRepository(@v30.g_2 UploadRepositoryImpl impl);

    /**
     * LivePlayRepository resolves to PlaybackRepositoryImpl and is consumed by
     * PlayerSourceLoaderFactory.
     */
    @aw.a_2
    @v30.g_2
    public abstract LivePlayRepository bindPlaybackRepository(@v30.g_2 PlaybackRepositoryImpl impl);
}

package obtavik.com.crowdradiocore.audio;

import obtavik.com.models.response.appstart.StreamDescription;
import obtavik.com.models.response.streams.StreamMetaData;

/**
 * Receives the state changes of the live stream player from StreamPlayerService. The service
 * calls it without a null check, so a client has to be set before anything plays.
 */
public interface IStreamPlayerClient {

    /**
     * Every call carries its stream, so a client showing several streams can tell them apart.
     */
    void onPlayerPrepare(StreamDescription _stream);

    void onPlayerStart(StreamDescription _stream);

    /**
     * _newCurrentSong is the song now running on that stream.
     */
    void onPlayerNewCurrentSong(StreamDescription _stream, StreamMetaData _newCurrentSong);

    void onPlayerPause(StreamDescription _stream);

    void onPlayerStop(StreamDescription _stream);

    void onPlayerError(StreamDescription _stream);
}

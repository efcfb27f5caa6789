/*
 * Lists the single shared INFO, and getDevice accepts only that same instance, by identity,
 * returning a new synthesizer each call with its own open flag.
 */
import javax.sound.midi.Instrument;
import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Patch;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Soundbank;
import javax.sound.midi.Synthesizer;
import javax.sound.midi.Transmitter;
import javax.sound.midi.VoiceStatus;
import javax.sound.midi.spi.MidiDeviceProvider;

/**
 * Stand-in for a sound device, for machines that have none: a MIDI device provider whose one
 * device is a synthesizer that plays nothing and prints each note it is handed, as
 * "midi: note N". It is chosen with -Djavax.sound.midi.Synthesizer and
 * -Djavax.sound.midi.Receiver set to StandInMidiProvider#StandInSynthesizer, and sits on the
 * host's class path only, never in the game's jar.
 */
public class StandInMidiProvider extends MidiDeviceProvider {

    static final MidiDevice.Info INFO = new MidiDevice.Info("StandInSynthesizer", "none",
            "prints the notes it is handed", "1") {
    };

    public MidiDevice.Info[] getDeviceInfo() {
        return new MidiDevice.Info[] {INFO};
    }

    public MidiDevice getDevice(MidiDevice.Info info) {
        if (info != INFO) {
            throw new IllegalArgumentException(String.valueOf(info));
        }
        return new StandInSynthesizer();
    }

    static class StandInSynthesizer implements Synthesizer {
        private boolean open;

        public MidiDevice.Info getDeviceInfo() {
            return INFO;
        }

        public void open() {
            open = true;
        }

        public void close() {
            open = false;
        }

        public boolean isOpen() {
            return open;
        }

        public long getMicrosecondPosition() {
            return -1;
        }

        public int getMaxReceivers() {
            return -1;
        }

        public int getMaxTransmitters() {
            return 0;
        }

        public Receiver getReceiver() {
            return new Receiver() {
                public void send(MidiMessage message, long timeStamp) {
                    if (message instanceof ShortMessage) {
                        ShortMessage m = (ShortMessage) message;
                        // A real synthesizer's receiver sounds every channel message; this one
                        // prints only note-ons with velocity above zero and drops the rest.
                        if (m.getCommand() == ShortMessage.NOTE_ON && m.getData2() > 0) {
                            System.out.println("midi: note " + m.getData1());
                        }
                    }
                }

                public void close() {
                }
            };
        }

        public java.util.List<Receiver> getReceivers() {
            return java.util.Collections.emptyList();
        }

        public Transmitter getTransmitter() {
            throw new UnsupportedOperationException();
        }

        public java.util.List<Transmitter> getTransmitters() {
            return java.util.Collections.emptyList();
        }

        public int getMaxPolyphony() {
            return 0;
        }

        public long getLatency() {
            return 0;
        }

        public MidiChannel[] getChannels() {
            return new MidiChannel[0];
        }

        public VoiceStatus[] getVoiceStatus() {
            return new VoiceStatus[0];
        }

        public boolean isSoundbankSupported(Soundbank soundbank) {
            return false;
        }

        public boolean loadInstrument(Instrument instrument) {
            return false;
        }

        public void unloadInstrument(Instrument instrument) {
        }

        public boolean remapInstrument(Instrument from, Instrument to) {
            return false;
        }

        public Soundbank getDefaultSoundbank() {
            return null;
        }

        public Instrument[] getAvailableInstruments() {
            return new Instrument[0];
        }

        public Instrument[] getLoadedInstruments() {
            return new Instrument[0];
        }

        public boolean loadAllInstruments(Soundbank soundbank) {
            return false;
        }

        public void unloadAllInstruments(Soundbank soundbank) {
        }

        public boolean loadInstruments(Soundbank soundbank, Patch[] patchList) {
            return false;
        }

        public void unloadInstruments(Soundbank soundbank, Patch[] patchList) {
        }
    }
}

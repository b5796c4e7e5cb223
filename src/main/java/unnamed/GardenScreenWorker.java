package unnamed;

/** The start view's timer that runs ExitGameTask; nothing in this copy creates one. */
final class GardenScreenWorker {
}

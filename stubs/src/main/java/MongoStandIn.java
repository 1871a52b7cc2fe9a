// Stand-in for MongoDB: serves mongo-java-server's in-memory backend on localhost:27017 until
// stopped. Its data is lost when it stops.

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class MongoStandIn {
    public static void main(String[] args) throws InterruptedException {
        MongoServer server = new MongoServer(new MemoryBackend());
        server.bind("localhost", 27017);
        System.out.println("MongoDB stand-in listening on localhost:27017");
        Thread.currentThread().join();
    }
}
